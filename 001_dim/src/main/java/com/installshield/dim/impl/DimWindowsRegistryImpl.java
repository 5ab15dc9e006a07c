package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimWindowsRegistry;
import com.installshield.dim.IDimWindowsRegistryDataSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

/**
 * DimWindowsRegistryImpl is the default implementation of the DimWindowsRegistry
 * interface.
 */
class DimWindowsRegistryImpl extends AbstractDimConfigurableEntity
    implements IDimWindowsRegistry
{
   /**
    * The element name for the DimWindowsRegistryImpl element.
    */
    public static final String ELEMENT_NAME = "windowsRegistry";

    /**
     * Data sets are held here, retrieved by uuid, and enumerated by getWindowsRegistryDataSets()
     * and write().
     */
    private DimConfigurationSetCache dataSetCache = new DimConfigurationSetCache();

    /**
     * Constructs a new, empty DimWindowsRegistryImpl object.
     *
     * @param dimImpl The DimInstallationManifest that owns this object.
     */
    protected DimWindowsRegistryImpl( DeveloperInstallationManifestImpl dimImpl )
    {
        super( dimImpl );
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
     * Configures this object using the specified DOM node.
     *
     * @param node The node containing the data to be parsed.
     * @exception DimParseException Thrown if an error occurs parsing
     *  the specified node.
     */
    protected void parse( IDimXmlNode node ) throws DimParseException
    {
        for( Enumeration en=node.children(); en.hasMoreElements(); )
        {
            IDimXmlNode child = (IDimXmlNode)en.nextElement();
            
            // Child nodes without a local name are skipped before reaching the configuration-set
            // factory.
            if ( child.getLocalName() == null )
            {
                continue;
            }
            
            // Every named child is parsed, but only registry data sets are kept. Any other
            // configuration set returned is dropped.
            IDimConfigurationSet set = DimConfigurationSetFactory.parseConfigurationSet( child, getDimImpl(), this );
            
            try
            {
                if( set instanceof DimWindowsRegistryDataSetImpl )
                {
                    dataSetCache.store( set );
                }
            }
            catch( DuplicateKeyException dke )
            {
                // A repeated uuid among parsed data sets is reported as a parse error.
                throw new DimParseException( dke );
            }
        }    
    }  
    
    /**
     * Creates a new registry dataset with a generated UUID.
     * <p>
     * This method creates a new registry dataset with the passed source registry file.
     * @see #createWindowsRegistryDataSet( String, String )
     *
     * @exception DuplicateKeyException if the generated uuid already exists.
     */
    public IDimWindowsRegistryDataSet createWindowsRegistryDataSet( String sourceRegFile )
         throws DuplicateKeyException
    {
        try
        {         
            String uuid = UIDUtil.getUIDUtil().createUIDAsString();
            // The two-argument overload runs the same checks with the generated uuid.
            return createWindowsRegistryDataSet(uuid, sourceRegFile);
        }
        catch( Throwable t )
        {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }
    
    /**
     * Creates a new registry dataset with the specified UUID and source registry file.
     * <p>
     * This method creates the registry dataset, assigning it to the specified 
     * universally-unique identifier (UUID). 
     * <p>
     * If the uuid is already in use within the scope of any element in this DIM instance,
     * a DuplicateKeyException is thrown.
     *
     * @param uuid The unique identifier for the new element.
     * @param sourceRegFile the name of the sourceRegFile
     * @exception DuplicateKeyException thrown if any element with the
     *  same id attribute already exists.
     * @return The new DimWindowsRegistryDataSetImpl object.
     * @exception IllegalArgumentException if sourceRegFile is <code>null</code> or 
     * an empty string.
     */
    public IDimWindowsRegistryDataSet createWindowsRegistryDataSet( String uuid, String sourceRegFile )
        throws DuplicateKeyException
    {
        try
        {
            // The file name is checked before the uuid is registered, so a rejected name does not
            // use up the uuid.
            if ( sourceRegFile == null || sourceRegFile.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.empty", 
                    new String[] { "sourceRegFile" }) );
            }
            
            // Make sure another element with the same UUID in the DIM 
            // doesn't exist already; if it does, throw DuplicateKeyException.
            if ( getUuidCache().uuidExists( uuid, "uuid" ) )
            {
                // Duplicates are checked across the whole manifest's uuid cache, not just this
                // registry.
                throw new DuplicateKeyException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.duplicateId", 
                    new String[] { "uuid", uuid }) );
            }
           
            // Since the UUID is unique within the scope of this DIM, 
            // add it to the manifest's global list of IDs.
            getUuidCache().addUuid( uuid, "uuid" );

            // The uuid is registered before the data set is built and stored.
            DimWindowsRegistryDataSetImpl dataSet = 
                new DimWindowsRegistryDataSetImpl( uuid, sourceRegFile, getDimImpl(), this );
            dataSetCache.store( dataSet );
 
            return dataSet;                
        }
        catch( Throwable t )
        {
            handleAsDuplicateKeyException( t );
            return null;
        }        
    }

    /**
     * Returns the RegistryDataSet object with the specified UUID.
     *
     * @param uuid The id of the DataSet to retrieve.
     * @return The DataSet with the specified ID, or null if it is not found.
     * @exception IllegalArgumentException if the value is <code>null</code> or 
     * an empty string.
     */
    public IDimWindowsRegistryDataSet getWindowsRegistryDataSet( String uuid )
    {
        try
        {
            if ( uuid == null || uuid.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.empty", 
                    new String[] { "uuid" }) );
            }
            // Returns null when no data set has this uuid.
            return (IDimWindowsRegistryDataSet)dataSetCache.retrieve( uuid );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            return null;
        }
    }      
    
    /**
     * Removes the specified DataSet element.
     *
     * @param dataSet The DataSet element to remove.
     */
    public void deleteWindowsRegistryDataSet( IDimWindowsRegistryDataSet dataSet ) throws DimException
    {
        try
        {
            // A null argument is ignored. Otherwise validateDeletion() runs first, so a refused
            // deletion leaves the cache unchanged. The cast requires this package's
            // implementation.
            if( dataSet != null )
            {
                ( (DimWindowsRegistryDataSetImpl)dataSet ).validateDeletion();
                // The set leaves the cache before delete() releases its file association.
                dataSetCache.remove( dataSet );
                ( (DimWindowsRegistryDataSetImpl)dataSet ).delete();
            }
         }
        catch( Throwable t )
        {
            handleAsDimException( t );
        }
    }  
    
    /**
     * Returns all DataSet objects currently in use by this entity.
     *
     * @return Array of all elements found in the Registry.
     */
    public IDimWindowsRegistryDataSet[] getWindowsRegistryDataSets()
    {
        try
        {
            // The array is a snapshot sized to the cache. With no data sets it has length zero,
            // and later changes are not reflected.
            IDimWindowsRegistryDataSet[] items = 
                new IDimWindowsRegistryDataSet[ dataSetCache.size() ];
            
            Enumeration en = dataSetCache.elements();
            for( int counter=0; en.hasMoreElements(); counter++ )
            {   
                items[ counter ] = (IDimWindowsRegistryDataSet)en.nextElement();
            } 
            return items;   
        }  
        catch( Throwable t )
        {
            handleAsThrowable( t );
            return null;
        }     
    }
    
    protected boolean shouldWrite()
    {
        // With no data sets the registry element is not written at all.
        return !dataSetCache.isEmpty();
    }    
    
    /**
     * Writes this object and its children to XML using the specified writer.
     *
     * @param writer The writer to use for writing the object.
     */
    protected void write( IDimXmlTextWriter writer ) throws DimWriteException
    {
        for( Enumeration en=dataSetCache.elements(); en.hasMoreElements(); )
        {
            DimWindowsRegistryDataSetImpl dataSet = ( (DimWindowsRegistryDataSetImpl)en.nextElement() );

            // Each data set gets its own element named windowsRegistryDataSet, which parse() hands
            // back to the configuration-set factory.
            writer.writeStartElement( dataSet.getElementName() );
            
            dataSet.write( writer );
            
            writer.writeEndElement();
        }
    }
}
