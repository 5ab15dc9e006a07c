package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimIISApplicationInfo;
import com.installshield.dim.IDimIISApplicationMapping;
import com.installshield.dim.IISApplicationProtectionType;
import com.installshield.dim.IISExecutePermissionsType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * The DimIISApplicationInfoImpl class is the implementation of the IDimIISApplicationInfo interface.
 *
 */
class DimIISApplicationInfoImpl extends AbstractDimObject implements
        IDimIISApplicationInfo {

    // Default values for attributes
    private static final IISExecutePermissionsType DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE =
            IISExecutePermissionsType.SCRIPTS_ONLY;
    private static final IISApplicationProtectionType DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE =
            IISApplicationProtectionType.MEDIUM;

    // Attributes
    /**
     * The type of execute permission for the IIS web content.
     */
    private IISExecutePermissionsType executePermissionsType =
            DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE;
    /**
     * The process protection level for the IIS web application.
     */
    private IISApplicationProtectionType appProtectionType =
            DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE;
    /**
     * A cache to store the collection of application mapping objects.
     */
    private ApplicationMappingCache appMappingCache = new ApplicationMappingCache();

    /**
     * Creates a DimIISApplicationInfoImpl.
     * @param dimImpl  The parent manifest implementation.
     * @param parent  The parent object.
     */
    protected DimIISApplicationInfoImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        super(dimImpl, parent);

        // Set the attributes directly, without any validation.
        configureObject(DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE, DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE);
    }

    /**
     * Sets the attributes of the IISInfo.
     *
     * @param type  The execute permissions type for the IIS web content
     * @param prot  The process protection level for the IIS web application
     */
    private void configureObject(IISExecutePermissionsType type, IISApplicationProtectionType prot) {
        this.executePermissionsType = type;
        this.appProtectionType = prot;
    }

    /**
     * Retrieves attribute values from the XML parser node structure.
     * 
     * @param node  The structure representing the IIS web application in the XML file.
     */
    protected void parse(IDimXmlNode node)
            throws DimParseException {

        // Parsing starts from the defaults, so an attribute absent from the node resets that type
        // to its default.
        IISExecutePermissionsType type = DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE;
        IISApplicationProtectionType prot = DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE;

        for (Enumeration e = node.attributes(); e.hasMoreElements();) {
            IDimXmlAttribute attr = (IDimXmlAttribute) e.nextElement();
            String attrName = attr.getLocalName();

            if (attrName.equals("executePermissions")) {
                String val = attr.getValue();

                // The value must match one constant's XML string exactly. Any other value,
                // including an empty one, raises DimParseException naming the attribute and the
                // value.
                if (IISExecutePermissionsType.NONE.getXmlString().equals(val)) {
                    type = IISExecutePermissionsType.NONE;
                } else if (IISExecutePermissionsType.SCRIPTS_ONLY.getXmlString().equals(val)) {
                    type = IISExecutePermissionsType.SCRIPTS_ONLY;
                } else if (IISExecutePermissionsType.SCRIPTS_AND_EXECUTABLES.getXmlString().equals(val)) {
                    type = IISExecutePermissionsType.SCRIPTS_AND_EXECUTABLES;
                } else {
                    throw new DimParseException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "parseError.invalidEnumerationValue",
                        new String[] {attrName, val}));
                }
            } else if (attrName.equals("appProtection")) {
                String val = attr.getValue();

                if (IISApplicationProtectionType.LOW.getXmlString().equals(val)) {
                    prot = IISApplicationProtectionType.LOW;
                } else if (IISApplicationProtectionType.MEDIUM.getXmlString().equals(val)) {
                    prot = IISApplicationProtectionType.MEDIUM;
                } else if (IISApplicationProtectionType.HIGH.getXmlString().equals(val)) {
                    prot = IISApplicationProtectionType.HIGH;
                } else {
                    throw new DimParseException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "parseError.invalidEnumerationValue",
                        new String[] {attrName, val}));
                }
            }
        }

        // Children are parsed after the attributes, but the type fields are assigned only at the
        // end. An invalid enumeration value fails before any mapping is stored. A duplicate
        // extension fails after earlier mappings are already in the cache, with the type fields
        // unchanged.
        for (Enumeration n = node.children(); n.hasMoreElements();) {
            IDimXmlNode childNode = (IDimXmlNode) n.nextElement();
            String nm = childNode.getLocalName();
            if (nm != null) {
                if (nm.equals("applicationMapping")) {

                    // Create and parse the DimIISApplicationMappingImpl
                    DimIISApplicationMappingImpl m =
                            new DimIISApplicationMappingImpl(getDimImpl(), this);
                    // The mapping is parsed before it is stored, so its extension, which is the
                    // cache key, is known at store time.
                    m.parse(childNode);
                    try {                        
                        this.appMappingCache.store(m);
                    } catch (DuplicateKeyException de) {
                        // A second mapping with the same extension becomes a parse error.
                        throw new DimParseException(de);
                    }
                }
            }
        }

        configureObject(type, prot);
    }

    /**
     * Gets the execute permissions type for the IIS application.
     * @return The executePermissionsType
     */
    public IISExecutePermissionsType getExecutePermissionsType() {
        return this.executePermissionsType;
    }

    /**
     * Sets the execute permissions type for the IIS application.
     * @param type The execute permissions type to set
     */
    public void setExecutePermissionsType(IISExecutePermissionsType type) {
        try {
            if (type == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.null",
                    new String[] {"type"}));
            }

            this.executePermissionsType = type;
        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }

    /**
     * Gets the application protection level for the IIS application.
     * @return The application protection level
     */
    public IISApplicationProtectionType getAppProtectionType() {
        return this.appProtectionType;
    }    
    
    /**
     * Sets the application protection level for the IIS application.
     * @param prot The type to set
     */
    public void setAppProtectionType(IISApplicationProtectionType prot) {
        try {
            if (prot == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.null",
                    new String[] {"type"}));
            }    
            
            this.appProtectionType = prot;
        } catch (Throwable t) {
            handleAsThrowable(t);
        }        
        
    }

    /**
     * Creates an IDimIISApplicationMapping
     *
     * @param extension The extension for the IIS web application mapping.
     * @param exePath The executable path of the web application mapping.
     * @return The IDimIISApplicationMapping.
     * @exception DuplicateKeyException
     */
    public IDimIISApplicationMapping createApplicationMapping(String extension, String exePath)
            throws DuplicateKeyException {

        try {
            // Both extension and exePath must be non-blank before a mapping is created.
            if (extension == null || extension.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.empty",
                    new String[] {"extension"}));
            }
            
            if (exePath == null || exePath.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.empty",
                    new String[] {"exePath"}));
            }            
            
            DimIISApplicationMappingImpl rc = new DimIISApplicationMappingImpl(extension, exePath, getDimImpl(), this);
            // If store rejects a duplicate extension, the new mapping is not kept and the failure
            // goes to handleAsDuplicateKeyException.
            this.appMappingCache.store(rc);
            return rc;
        } catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }
        
        // This is reached only if the exception handler returns without throwing.
        return null;
    }

    /**
     * Gets an application mapping object.
     *
     * @param extension The extension for the IIS web application mapping.
     * @return The IDimIISApplicationMapping.
     */
    public IDimIISApplicationMapping getApplicationMapping(String extension) {
        
        try {
            if (extension == null || extension.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.empty",
                    new String[] {"extension"}));
            }
            
            // An extension with no stored mapping is handled by the cache's retrieve.
            return (IDimIISApplicationMapping)this.appMappingCache.retrieve(extension);
        } catch (Throwable t) {
            handleAsThrowable(t);
        } 
        
        return null;
    }

    /**
     * Removes a application mapping from the collection.
     *
     * @param map The application mapping object to remove.
     * @throws DimException
     */
    public void deleteApplicationMapping(IDimIISApplicationMapping map)
            throws DimException {

        try {                        
            // A null argument does nothing.
            if (map != null) {
                ((DimIISApplicationMappingImpl)map).validateDeletion();
                this.appMappingCache.remove(map);
                ((DimIISApplicationMappingImpl)map).delete();
            }
        } catch (Throwable t) {
            handleAsDimException(t);
        }
    }
    
    /** 
     * Retrieves the collection of application mapping objects as an array.
     * 
     * @return The array of application mappings for the IIS application.
     */
    public IDimIISApplicationMapping[] getApplicationMappings() {
		
		try {
			return getApplicationMappingsInternal();  
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
		
		return null;		
    }
    
    /**
     * The internal routine to retrieve and get the collection of the 
     * application mappings in the IIS application object. 
     * @return The array of application mappings in the object's cache.
     */
    private IDimIISApplicationMapping[] getApplicationMappingsInternal() {
    	// The array is sized to the cache size. Its order follows the cache enumeration, not
    	// creation or file order.
    	IDimIISApplicationMapping [] rc = new IDimIISApplicationMapping[this.appMappingCache.size()];
    	int i = 0;
    	for (Enumeration n = this.appMappingCache.elements(); n.hasMoreElements();) {
    		rc[i++] = (IDimIISApplicationMapping)n.nextElement();
    	}
    	
    	return rc;
    }    

    /**
     * Determines whether this object should be written as SXD xml.
     * 
     * @return Whether or not this object should be written to the SXD xml.
     */
    protected boolean shouldWrite() {
        // The types are compared by reference with the default constants. The object is written
        // when either type differs from its default or at least one mapping exists.
        return (this.executePermissionsType != DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE ||
                this.appProtectionType != DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE ||
                !this.appMappingCache.isEmpty());
    }
    
    /**
     * Writes the object to SXD xml.
     * 
     * @param writer  A wrapper for the XML text stream.
     * @throws DimWriteException
     */
    protected void write(IDimXmlTextWriter writer)
            throws DimWriteException {
       
        // The default XML strings are passed so the writer can compare the current values against
        // them.
        writer.writeAttributeString("executePermissions", this.executePermissionsType.getXmlString(), 
                DEFAULT_EXECUTE_PERMISSIONS_TYPE_VALUE.getXmlString());
        writer.writeAttributeString("appProtection", this.appProtectionType.getXmlString(), 
                DEFAULT_APPLICATION_PROTECTION_TYPE_VALUE.getXmlString());
        
        // Write out the application mapping objects.
        for (Enumeration n = this.appMappingCache.elements(); n.hasMoreElements();) {
        	DimIISApplicationMappingImpl absMap = (DimIISApplicationMappingImpl)n.nextElement();
        	
        	// Check if the APPLICATIONMAPPING object needs to be  
        	// saved out
            if (absMap.shouldWrite()) {                                        
	            // A mapping whose shouldWrite is false is left out of the output entirely.
	            writer.writeStartElement("applicationMapping");
	            absMap.write(writer);    
	            writer.writeEndElement(); // End of APPLICATIONMAPPING
            }
        }
    }

    
	/**
	 * A private strongly typed collection class of the application mapping objects.
	 */
	private class ApplicationMappingCache extends DimObjectCache {
		
		/**
		 * Generates a key, or hashtable index for storage in the cache.
		 * 
		 * @see com.installshield.dim.impl.DimObjectCache#generateKey(java.lang.String)
		 */
		protected String generateKey(String rawIdentifier) {
			// The extension is used unchanged as the key, with no trimming or case folding, so
			// extensions differing only in case are separate keys.
			return rawIdentifier;
		}
		/**
		 * 
		 * @see com.installshield.dim.impl.DimObjectCache#obtainRawIdentifier(java.lang.Object)
		 */
		protected String obtainRawIdentifier(Object o) {
			// A mapping's identity in this cache is its extension.
			return ((IDimIISApplicationMapping)o).getExtension();
		}
		/**
		 * 
		 * @see com.installshield.dim.impl.DimObjectCache#getRawIdentifierName()
		 */
		protected String getRawIdentifierName() {
			return "extension";
		}		
	}      
}
