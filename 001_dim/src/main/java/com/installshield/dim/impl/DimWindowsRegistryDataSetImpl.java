package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimWindowsRegistryDataSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

/**
 * DimWindowsRegistryDataSetImpl is the default implementation of the DimWindowsRegistryDataSet
 * interface.
 */
class DimWindowsRegistryDataSetImpl extends AbstractDimConfigurationSet
    implements IDimWindowsRegistryDataSet
{
   /**
    * The element name for the DimWindowsRegistryDataSetImpl element.
    */
    public static final String ELEMENT_NAME = "windowsRegistryDataSet";
    
    /**
     * This is required once parsing ends. validateParse() rejects a null or blank value, and
     * setSourceRegFile() refuses one.
     */
    private String sourceRegFile;
    
    /**
     * This holds the reference id read from the associatedFile attribute.
     * getAssociatedFileInternal() uses it to find the file when no file object is held yet.
     */
    private String associatedFileRefId;

    /**
     * This is filled lazily. After parsing only the ref id is known, and the object is found on
     * first lookup.
     */
    private IDimFile associatedFile = null;
    

    /**
     * Constructs a new, empty DimWindowsRegistryDataSetImpl object.
     *
     * @param dimImpl The DimInstallationManifest that owns this object.
     * @param parent The DimObject that is this object's parent in the DIM tree.
     */
    protected DimWindowsRegistryDataSetImpl( DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent )
    {
        // This constructor hands an empty uuid to the superclass. It is the form used before
        // attributes are parsed.
        super( "", dimImpl, parent );
    }

    /**
     * Constructs a new DimWindowsRegistryDataSetImpl object with the specified
     * value.
     *
     * @param uuid A universally-unique identifier for the object.
     * @param sourceRegFile The name of the source registry file.
     * @param dimImpl The DimInstallationManifest that owns this object.
     * @param parent The DimObject that is this object's parent in the DIM tree.
     */
    protected DimWindowsRegistryDataSetImpl( String uuid, String sourceRegFile, 
                                 DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent )
    {
        super( uuid, dimImpl, parent );

        this.sourceRegFile = sourceRegFile;
    }

    /**
     * Returns the XML element name of the object. 
     *
     * @return The XML element name of the object.
     */
    protected String getElementName()
    {
        return ELEMENT_NAME;
    }
    
    /**
     * Parses the attributes specific to this object after the parent
     * has handled its own.
     *
     * @param attribute The attribute to parse.
     * @exception DimParseException thrown if the attribute could not be resolved
     */
    protected void parseAttribute( IDimXmlAttribute attribute )
        throws DimParseException
    {
        // The superclass handles the common attributes first. This method then handles only
        // associatedFile and leaves other attributes to the superclass.
        super.parseAttribute( attribute );
        if ( "associatedFile".equals(attribute.getLocalName()) )
        {
           
            /* The referenced file may not have been parsed yet, so the
             * reference is handed to the file cache to be resolved later.
             */
            String refId = attribute.getValue();
            // A whitespace-only id counts as missing. Such an id could never match a file, so the
            // parse fails at once.
            if ( null == refId || refId.trim().length() == 0 )
            {
                throw new DimParseException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "parseError.emptyAttribute", 
                    new String[] { getElementName(), "associatedFile" }) );
            }
            
            // The file cache is asked to queue the reference because the target file may appear
            // later in the document.
            getFileCache().queueFileReference( refId, this );
            
            /* and keep the refId 
             */
            associatedFileRefId = refId;
        }
    }
    
    /**
     * Parses the child nodes specific to this object after the parent
     * has handled its own.
     *
     * @param child The child to parse.
     * @exception DimParseException thrown if the child could not be parsed.
     */
    protected void parseChildNode( IDimXmlNode child )
        throws DimParseException
    {
        super.parseChildNode( child );
        // Only the text is stored here. The check for a blank value waits for validateParse(),
        // after all children have been read.
        if ( "sourceRegFile".equals( child.getLocalName() ) )
        {
            this.sourceRegFile = child.getInnerText( );
        }
    }
    
    /**
     * Checks that the parsed object provides all required data.
     *
     * @exception DimParseException thrown if the object does not provide all
     * needed data correctly.
     */
    protected void validateParse( IDimXmlNode node ) throws DimParseException
    {
        super.validateParse( node );
        // This catches both an absent sourceRegFile child and one whose text is blank.
        if ( null == sourceRegFile || sourceRegFile.trim().length() == 0 )
        {
            throw new DimParseException( LocalizedStringResolver.resolve( 
                "com.installshield.dim.i18n.DimResources", 
                "parseError.missingChild", 
                new String[] { getElementName(), "sourceRegFile" }) );
        } 
    }

    /**
     * Called when this data set is deleted.
     * <p>
     * This method calls delete() on its super-class and then
     * removeAssociatedFileInternal() to release the association.
     *
     * @exception DimException Thrown if a problem occurs deleting this entity.
     */
    protected void delete() throws DimException
    {
        // The superclass delete runs first. Then the file cache's record of this data set as a
        // referencer is dropped.
        super.delete();
  
        removeAssociatedFileInternal();
    }
    
    /**
     * Sets the name of the .reg file that provides the data
     * for this DataSet.
     * <p>The parameter must not be null or empty string. It should contain 
     * the path and name of the registry file in the source machine.
     * 
     * @param sourceRegFile - the local path and filename to the source registry file
     * @exception IllegalArgumentException if the parameter is not valid
     */
    public void setSourceRegFile( String sourceRegFile )
    {
        try
        {
            // A whitespace-only name is rejected like null. An accepted value is stored untrimmed.
            if ( null == sourceRegFile || sourceRegFile.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] { "sourceRegFile" }) );
            }
            this.sourceRegFile = sourceRegFile;
        }
        catch( Throwable t )
        {
            // Any failure, including the rejection above, is passed to handleAsThrowable(). The
            // field is left unchanged in that case.
            handleAsThrowable( t );
        }
    }
    
    /**
     * Returns the name of the .reg file that provides the data
     * for this Dataset.
     * 
     * @return the name of the .reg file that provides the data for this Dataset
     */
    public String getSourceRegFile()
    {
        try
        {
            return this.sourceRegFile;
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            // This line is reached only if handleAsThrowable() returns normally.
            return null;
        }
    }
    
    /**
     * Sets the association between this RegistryDataSet and a File.
     * <p>
     * If RegistryDataset already owns an association to another file
     * this method deletes the previous association so that the RegistryDataSet
     * will then be associated to the file passed as parameter.
     * <p>
     * This method assigns a new ReferenceId if the parameter does not
     * already have an ID.
     *
     * @param associatedFile The File to associate with the entity.
     * @exception IllegalArgumentException if the parameter is not a valid file object.
     */
    public void setAssociatedFile( IDimFile associatedFile )
    {
        try
        {
            if ( associatedFile == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] { "file" }) );
            }
            
            /* checks, if a refId already exists. If not, generate a new
             * unique Id.
             */
            String refId = associatedFile.getRefId();
            // A file without a ref id gets a generated one. This gives writeAttributes() an id to
            // emit for it.
            if ( null == refId || refId.trim().length() == 0 )
            {
                associatedFile.setRefId( ReferenceUtil.getReferenceUtil().createReferenceId() );
            }

            /* first remove the previous reference 
             */
            DimFileCache fCache = getFileCache();
            
            // The old file is looked up before the new reference is added, so the lookup sees only
            // earlier referencers. Removing before adding also means that re-associating the same
            // file leaves it referenced.
            IDimFile oldFile = getAssociatedFileInternal();
            if ( null != oldFile )
            {
                fCache.removeReference( oldFile, this );
            }
            
            /* expand the new reference to DimFile cache to register the
             * RegistryDataSet as a referencer to the file
             */
            fCache.addReference( associatedFile, this );
            this.associatedFileRefId = associatedFile.getRefId();
            // The file object is cached directly, so later getters skip the lookup through the
            // file cache.
            this.associatedFile = associatedFile;
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }
    
    
    /**
     * Returns file object , which this class entity is associated with.
     *
     * @return The associated file object. If no {@link IDimFile} object has
     * been associated, <code>null</code> is returned.
     */
    public IDimFile getAssociatedFile()
    {
        try
        {
            return getAssociatedFileInternal();
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            return null;
        }
    }
    
    /**
     * Returns file object associated by this DataSet.
     * <p>
     * If no file is cached yet, it is looked up among the files referenced
     * by this data set in the file cache, matching on the stored refId.
     * @return associated file or <code>null</code> if no File has been associated
     */
    private IDimFile getAssociatedFileInternal()
    {
        if ( null == associatedFile )
        {
            // This lookup is needed after parsing, once the cache has resolved the queued
            // reference. Files without a ref id are skipped, and the loop stops at the first
            // match.
            IDimFile files[] = getFileCache().getReferencedFiles( this );
            
            for ( int i = 0; null == associatedFile && files != null && i < files.length; i++ )
            {    
                IDimFile file = files[i];
                String refId = file.getRefId();
                if ( null != refId )
                {
                    if ( refId.equals( associatedFileRefId ) )
                    {
                        associatedFile = file;
                    }
                }
            }
        }
        // With no match this stays null, and the next call scans the cache again.
        return this.associatedFile;
    }
    
    /**
     * Removes the association between this data set and its file.
     */
     public void removeAssociatedFile()
     {
         try
         {
             removeAssociatedFileInternal();
         }
         catch( Throwable t )
         {
             handleAsThrowable( t );
         }
     }

    /**
     * Removes the Association to the File.
     * <p>
     * This method removes this data set's reference to the File from the
     * file cache and clears the cached file.
     */
    private void removeAssociatedFileInternal()
    {
        // This can be called with nothing associated. It then only clears the cached field.
        IDimFile oldFile = getAssociatedFileInternal();
        if ( null != oldFile )
        {
            getFileCache().removeReference( oldFile, this );
        }
        associatedFile = null;
    }
    
    
    
    /**
     * Adds attributes to the output stream. Any attributes unique to a sub-class,
     * than this class, must be added to the stream here.
     *
     * @param writer The writer to use for writing the attributes.
     * @exception DimWriteException Thrown if an error occurs writing the node.
     */
    protected void writeAttributes( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeAttributes( writer );
        /* Write the id of the file */
        IDimFile file = getAssociatedFileInternal(); 
        // The associatedFile attribute is omitted when no file resolves. When present it carries
        // the file's current ref id, which parseAttribute() reads back.
        if ( file != null )
        {
            writer.writeRequiredAttributeString( "associatedFile", file.getRefId() );
        }
    }

    /**
     * Writes this object and its children to XML using the specified writer.
     *
     * @param writer The writer to use for writing the object.
     * @exception DimWriteException Thrown if an error occurs writing the node.
     */
    protected void writeInternal( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeInternal( writer );
        
        // The element name matches the child that parseChildNode() reads, so a written data set
        // parses back with its source file.
        writer.writeStartElement( "sourceRegFile" );
        writer.writeString( this.sourceRegFile );
        writer.writeEndElement();
        
    }
}
