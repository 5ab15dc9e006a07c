package com.installshield.dim.impl;

import com.installshield.dim.ASCIIFileEncodingType;
import com.installshield.dim.DimException;
import com.installshield.dim.IDimASCIIFileUpdateSequence;
import com.installshield.dim.IDimASCIIFileUpdateSet;
import com.installshield.dim.IDimFile;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

/**
 * Update set for one text file. The target is either a literal filePath or a file held by the file
 * cache, never both: each setter clears the other, and validateParse rejects a parsed element that
 * has both.
 */
class DimASCIIFileUpdateSetImpl
    extends AbstractDimConfigurationSet
    implements IDimASCIIFileUpdateSet
{
    public static final String ELEMENT_NAME = "ASCIIFileUpdateSet";
    
    private static final String DEFAULT_COMMENT_CHAR = "#";
    private static final boolean DEFAULT_BACKUP_FILE_VALUE = true;
    private static final boolean DEFAULT_PERFORM_ON_REINSTALL_VALUE = false;
    private static final boolean DEFAULT_REMOVE_FILE_ON_UNINSTALL_VALUE = false;
    private static final ASCIIFileEncodingType DEFAULT_FILE_ENCODING_VALUE = ASCIIFileEncodingType.USE_SYSTEM;
    
    private String filePath = null;
    private String commentChar = DEFAULT_COMMENT_CHAR;
    private boolean backupFile = DEFAULT_BACKUP_FILE_VALUE;
    private boolean performOnReinstall = DEFAULT_PERFORM_ON_REINSTALL_VALUE;
    private boolean removeFileOnUninstall = DEFAULT_REMOVE_FILE_ON_UNINSTALL_VALUE;
    
    private ASCIIFileEncodingType fileEncoding = DEFAULT_FILE_ENCODING_VALUE;
    
    private DimASCIIFileUpdateSequenceImpl installSequence;
    private DimASCIIFileUpdateSequenceImpl uninstallSequence;
    
    private boolean parsedAssociatedFile = false;
    

    protected DimASCIIFileUpdateSetImpl( DeveloperInstallationManifestImpl manifest, AbstractDimObject owner )
    {
        super( "", manifest, owner );
        // Cleared here, unlike the named constructor, which keeps "#". So validateParse fails
        // unless the parsed element supplies a commentChar child.
        this.commentChar = null;
        
        // Both sequences exist from construction on, so their getters never return null and
        // parseUpdateSequences can parse into them directly.
        this.installSequence = new DimASCIIFileUpdateSequenceImpl( manifest, this );
        this.uninstallSequence = new DimASCIIFileUpdateSequenceImpl( manifest, this );
    }

    
    protected DimASCIIFileUpdateSetImpl( String name, DeveloperInstallationManifestImpl manifest, AbstractDimObject owner )
    {
        super( name, manifest, owner );
        
        this.installSequence = new DimASCIIFileUpdateSequenceImpl( manifest, this );
        this.uninstallSequence = new DimASCIIFileUpdateSequenceImpl( manifest, this );
    }
    
  
    protected String getElementName()
    {
        return ELEMENT_NAME;
    }

    
    /**
     * Attributes that are absent keep their field defaults. fileEncoding must match one of the
     * seven xml strings exactly; any other value, including one that differs only in case, fails
     * the parse.
     */
    protected void parseAttribute( IDimXmlAttribute attribute )
        throws DimParseException
    {
        super.parseAttribute( attribute );
        
        String localName = attribute.getLocalName();
        if ( "backupFile".equals( localName ) )
            this.backupFile = DimUtils.convertStringToBoolean( attribute.getValue() );
        else if ( "performOnReinstall".equals( localName ) )
            this.performOnReinstall = DimUtils.convertStringToBoolean( attribute.getValue() );
        else if ( "removeFileOnUninstall".equals( localName ) )
            this.removeFileOnUninstall = DimUtils.convertStringToBoolean( attribute.getValue() );
        else if ( "fileEncoding".equals( localName ) )
        {
            String value = attribute.getValue();
            
            if ( ASCIIFileEncodingType.USE_SYSTEM.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.USE_SYSTEM;
            else if ( ASCIIFileEncodingType.UTF_8.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.UTF_8;
            else if ( ASCIIFileEncodingType.UTF_ASCII.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.UTF_ASCII;
            else if ( ASCIIFileEncodingType.UTF_16.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.UTF_16;
            else if ( ASCIIFileEncodingType.UTF_16BE.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.UTF_16BE;
            else if ( ASCIIFileEncodingType.UTF_16LE.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.UTF_16LE;
            else if ( ASCIIFileEncodingType.ISO_8859_1.getXmlString().equals( value ) )
                this.fileEncoding = ASCIIFileEncodingType.ISO_8859_1;
            else
                throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[] { localName, value } ) );
        }    
    }

    
    protected void parseChildNode( IDimXmlNode node )
        throws DimParseException
    {
        super.parseChildNode( node );
        String localName = node.getLocalName();
        if ( localName != null )
        {
            if ( "associatedFile".equals( localName ) )
            {
                String value = node.getInnerText();
                // Whitespace-only text counts as empty, because writeInternal writes the file's
                // ref id here and an empty id could not be resolved.
                if ( ( null == value ) || ( value.trim().length() == 0 ) )
                    throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[] { getElementName(), "associatedFile" } ) );
                
                // Only the ref id goes to the file cache. This object holds no file field, so
                // getAssociatedFile always asks the cache.
                this.getFileCache().queueFileReference( value, this );
                
                // remembered so validateParse can reject a file path alongside a file reference
                this.parsedAssociatedFile = true;
            }
            else if ( "filePath".equals( localName ) )
                this.filePath = node.getInnerText();
            else if ( localName.equals( "commentChar" ) )
                this.commentChar = node.getInnerText();
            else if ( localName.equals( "updateSequence" ) )
                this.parseUpdateSequences( node );
        }
    }

    
    /**
     * Only installSet and uninstallSet children are read, and others are skipped. A repeated
     * installSet is parsed again into the same sequence object.
     */
    private void parseUpdateSequences( IDimXmlNode updateSeqNode )
        throws DimParseException
    {
        Enumeration nodes = updateSeqNode.children();
        while ( nodes.hasMoreElements() )
        {
            IDimXmlNode node = ( IDimXmlNode ) nodes.nextElement();
            String localName = node.getLocalName();
            if ( localName != null )
            {
                if ( localName.equals( "installSet" ) )
                    this.installSequence.parse( node );
                else if ( localName.equals( "uninstallSet" ) )
                    this.uninstallSequence.parse( node );
            }
        }
    }

    
    /**
     * The conflicting-target check runs before the commentChar check. A set with both faults
     * therefore reports the conflict.
     */
    protected void validateParse( IDimXmlNode node )
        throws DimParseException
    {
        super.validateParse( node );
        String localName = node.getLocalName();
        
        if ( ( this.parsedAssociatedFile ) && ( this.filePath != null ) )
        {
            // an associated file reference and a file path must not both be given
            throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "DimASCIIFileUpdateSetImpl.multipleFileRefs", new String[] { getUuid() } ) );
        }

        // commentChar is required
        if ( this.commentChar == null )
            throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "parseError.missingChild", new String[] { localName, "commentChar" } ) );
    }

    
    /**
     * Drops this set's reference in the file cache after the base delete. Otherwise the cache
     * would keep listing this set as a referrer of its file.
     */
    protected void delete()
        throws DimException
    {
        super.delete();
        
        this.removeAssociatedFileInternal();
    }


    /**
     * Sets the file associated with this update set.
     * 
     * @param file
     */
    public void setAssociatedFile( IDimFile file )
    {
        try
        {
            if ( file == null )
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "file" } ) );

            // A blank ref id gets a generated one. writeInternal writes getRefId() as the
            // associatedFile text, and parseChildNode rejects blank text.
            String refId = file.getRefId();
            if ( ( refId == null ) || ( refId.trim().length() == 0 ) )
                file.setRefId( ReferenceUtil.getReferenceUtil().createReferenceId() );

            DimFileCache fileCache = this.getFileCache();
            
            // check for an existing reference
            IDimFile referencedFile = getAssociatedFileInternal();
            // The old reference is removed first, so the cache holds at most one file for this
            // set. getAssociatedFileInternal reads only index 0.
            if ( referencedFile != null )
                fileCache.removeReference( referencedFile, this );           
            
            fileCache.addReference( file, this );
            // Clearing the path makes writeInternal emit associatedFile instead of filePath.
            this.filePath = null;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    
    /**
     * Gets the file associated with this update set.
     * 
     * @return IDimFile, the associated file.
     */
    public IDimFile getAssociatedFile()
    {
        try
        {
            return getAssociatedFileInternal();
        }
        catch (Throwable t)
        {
            handleAsThrowable( t );
            // Reached only if handleAsThrowable returns normally.
            return null;
        }
    }
    
    
    private IDimFile getAssociatedFileInternal()
    {
        IDimFile referencedFile = null;
        // Returns null when the cache lists no file for this set. With several, only the first
        // counts.
        IDimFile[] referencedFiles = this.getFileCache().getReferencedFiles( this );
        if ( ( referencedFiles != null ) && ( referencedFiles.length > 0 ) )
            referencedFile = referencedFiles[ 0 ];

        return referencedFile;   
    }
    
    
    /**
     * Removes the associated file.
     */
    public void removeAssociatedFile()
    {
        try
        {
            removeAssociatedFileInternal();
        }
        catch (Throwable t)
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Does nothing when no file is associated, so delete and setFilePath can call it
     * unconditionally.
     */
    private void removeAssociatedFileInternal()
    {
        IDimFile file = getAssociatedFileInternal();
        if ( file != null )
            getFileCache().removeReference( file, this );
    }

    
    /**
     * Gets the path of the file to be updated.
     * 
     * @return String, the target file's path.
     */
    public String getFilePath()
    {
        return this.filePath;
    }

    
    /**
     * Sets the path of the file to be updated.
     * 
     * @param path String representing the target file's path.
     */
    public void setFilePath( String path )
    {
        try 
        {
            // Null is rejected, but an empty string is accepted and will be written as an empty
            // filePath element.
            if ( path == null )
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "filePath" } ) );

            // make sure any existing file reference has been removed
            removeAssociatedFileInternal();
            this.filePath = path;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    
    /**
     * Gets the comment character of the file being updated.
     * 
     * @return String, the comment character.
     */
    public String getCommentChar()
    {
        return this.commentChar;
    }

    
    /**
     * Sets the comment character of the file being updated.
     * 
     * @param value String representing the comment character.
     */
    public void setCommentChar( String value )
    {
        try 
        {
            // Null is rejected because validateParse treats a null comment character as missing.
            // An empty string passes.
            if ( value == null )
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "commentChar" } ) );

            this.commentChar = value;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    
    /**
     * Gets a value that specifies whether the file will be backed up.
     * 
     * @return boolean, whether the file will be backed up.
     */
    public boolean isBackupFile()
    {
        return this.backupFile;
    }

    
    /**
     * Sets a value that specifies whether the file will be backed up.
     * 
     * @param value boolean, whether the file will be backed up.
     */
    public void setBackupFile( boolean value )
    {
        this.backupFile = value;
    }

    
    /**
     * Gets the encoding type of the target file. The default is the system encoding.
     * 
     * @return ASCIIFileEncodingType, the file's encoding type.
     */
    public ASCIIFileEncodingType getFileEncoding()
    {
        return this.fileEncoding;
    }

    
    /**
     * Sets the encoding type of the target file.
     * 
     * @param encoding ASCIIFileEncodingType, the file's encoding type.
     */
    public void setFileEncoding( ASCIIFileEncodingType encoding )
    {
        try {
            if ( encoding == null )
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "fileEncoding" } ) );
    
            this.fileEncoding = encoding;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    
    /**
     * Gets a value that determines whether this file update will be performed during a re-install.
     * 
     * @return boolean, whether this file update will be performed during a re-install.
     */
    public boolean isPerformOnReinstall()
    {
        return this.performOnReinstall;
    }

    
    /**
     * Sets a value that determines whether this file update will be performed during a re-install.
     * 
     * @param performOnReinstall boolean, whether this file update will be performed during a re-install.
     */
    public void setPerformOnReinstall( boolean performOnReinstall )
    {
        this.performOnReinstall = performOnReinstall;
    }

    
    /**
     * Gets a value that determines whether the target file is removed when the application is uninstalled.
     * 
     * @return boolean, whether the target file is removed when the application is uninstalled.
     */
    public boolean isRemoveFileOnUninstall()
    {
        return this.removeFileOnUninstall;
    }

    
    /**
     * Sets a value that determines whether the target file is removed when the application is uninstalled.
     * 
     * @param removeFileOnUninstall boolean, whether the target file is removed when the application is uninstalled.
     */
    public void setRemoveFileOnUninstall( boolean removeFileOnUninstall )
    {
        this.removeFileOnUninstall = removeFileOnUninstall;
    }

    
    /**
     * Gets the sequence of file update actions to be performed upon install.
     * 
     * @return IDimASCIIFileUpdateSequence, the install sequence.
     */
    public IDimASCIIFileUpdateSequence getInstallSequence()
    {
        return this.installSequence;
    }

    
    /**
     * Gets a sequence of file update actions to be performed upon uninstall.
     * 
     * @return IDimASCIIFileUpdateSequence, the uninstall sequence.
     */
    public IDimASCIIFileUpdateSequence getUninstallSequence()
    {
        return this.uninstallSequence;
    }

    
    /**
     * Each default passed here must match the field's initial value. parseAttribute leaves a field
     * at its default when the attribute is absent.
     */
    protected void writeAttributes( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeAttributes( writer );
        
        writer.writeAttributeBoolean( "backupFile", this.backupFile, DEFAULT_BACKUP_FILE_VALUE );
        writer.writeAttributeBoolean( "performOnReinstall", this.performOnReinstall, DEFAULT_PERFORM_ON_REINSTALL_VALUE );
        writer.writeAttributeBoolean( "removeFileOnUninstall", this.removeFileOnUninstall, DEFAULT_REMOVE_FILE_ON_UNINSTALL_VALUE );
        writer.writeAttributeString( "fileEncoding", this.fileEncoding.getXmlString(), DEFAULT_FILE_ENCODING_VALUE.getXmlString() );
    }

    
    protected void writeInternal( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeInternal( writer );
        
        // filePath wins when both are set. When neither is set, no target element is written, and
        // the set then parses back with no target.
        if ( this.filePath != null )
        {
            writer.writeStartElement( "filePath" );
            writer.writeString( this.filePath );
            writer.writeEndElement();
        }
        else
        {
            IDimFile file = getAssociatedFileInternal();
            if ( file != null )
            {
                writer.writeStartElement( "associatedFile" );
                writer.writeString( file.getRefId() );
                writer.writeEndElement();
            }
        }

        // Always written, because validateParse requires commentChar on the way back in.
        writer.writeStartElement( "commentChar" );
        writer.writeString( this.commentChar );
        writer.writeEndElement();
        
        // write <updateSequence>
        writer.writeStartElement( "updateSequence" );
        if ( ( this.installSequence != null ) && ( this.installSequence.shouldWrite() ) )
        {
            // write <installSet>
            writer.writeStartElement( "installSet" );
            this.installSequence.write( writer );
            writer.writeEndElement(); // /<installSet>
        }
        if ( ( this.uninstallSequence != null ) && ( this.uninstallSequence.shouldWrite() ) )
        {
            // write <uninstallSet>
            writer.writeStartElement( "uninstallSet" );
            this.uninstallSequence.write( writer );
            writer.writeEndElement(); // /<uninstallSet>
        }
        writer.writeEndElement(); // /<updateSequence>
    }
}
