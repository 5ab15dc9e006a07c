/*
 * Represents one Windows service entry of an installation manifest. It fills its fields from a
 * "windowsService" XML element, checks them, lets callers edit them, and writes them back as XML.
 * Parsing goes in this order: parseAttribute and parseChildNode fill the fields, then
 * validateParse checks that a service file and a non-blank service name were seen. The service
 * executable is not stored in a field. It is kept as a reference in the file cache shared through
 * the parent file set, and every getter, setter and delete reads or changes that reference.
 * Dependencies are kept as keys of two Hashtables, so adding the same name twice leaves one entry.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimWindowsService;
import com.installshield.dim.WindowsServiceErrorControlType;
import com.installshield.dim.WindowsServiceStartType;
import com.installshield.dim.WindowsServiceType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each public mutator and array getter runs its work inside a try block and passes any Throwable
 * to handleAsThrowable, or to handleAsDimException in deleteFile, so argument checks surface
 * through those handlers.
 */
class DimWindowsServiceImpl extends AbstractDimFileSet implements IDimWindowsService {

    /**
     * Returned by getElementName and used as the element name in the blank windowsServiceFile
     * parse error.
     */
    public static final String ELEMENT_NAME = "windowsService";
    /**
     * The DEFAULT_* constants serve twice: as the initial field values, and as the default
     * arguments given to writeAttributeString when writing. A null default means the value is
     * simply absent until parsed or set.
     */
    private static final String DEFAULT_DISPLAY_NAME_VALUE = null;
    private static final WindowsServiceStartType DEFAULT_START_TYPE_VALUE = WindowsServiceStartType.AUTOMATIC;
    private static final WindowsServiceType DEFAULT_SERVICE_TYPE_VALUE = WindowsServiceType.OWN_PROCESS;
    private static final String DEFAULT_LOAD_ORDER_GROUP_VALUE = null;
    private static final String DEFAULT_ARGUMENTS_VALUE = null;
    private static final boolean DEFAULT_INTERACT_WITH_DESKTOP_VALUE = false;
    private static final WindowsServiceErrorControlType DEFAULT_ERROR_CONTROL_TYPE_VALUE = WindowsServiceErrorControlType.LOG_ERROR_DISPLAY_MESSAGE_CONTINUE;
    private static final String DEFAULT_USER_NAME_VALUE = null;
    private static final String DEFAULT_PASSWORD_VALUE = null;
    private static final String DEFAULT_DESCRIPTION_VALUE = null;
    
    //
    // attributes
    //
    
    private String serviceName;
    /**
     * Null until a displayName attribute is parsed or setDisplayName is called.
     */
    private String displayName = DEFAULT_DISPLAY_NAME_VALUE;
    private WindowsServiceStartType startType = DEFAULT_START_TYPE_VALUE;
    private WindowsServiceType serviceType = DEFAULT_SERVICE_TYPE_VALUE;
    private String loadOrderGroup = DEFAULT_LOAD_ORDER_GROUP_VALUE;
    private String arguments = DEFAULT_ARGUMENTS_VALUE;
    private boolean interactWithDesktop = DEFAULT_INTERACT_WITH_DESKTOP_VALUE;
    private WindowsServiceErrorControlType errorControlType = DEFAULT_ERROR_CONTROL_TYPE_VALUE;
    private String userName = DEFAULT_USER_NAME_VALUE;
    private String password = DEFAULT_PASSWORD_VALUE;
    
    //
    // elements
    //
    
    private String description = DEFAULT_DESCRIPTION_VALUE;
    /**
     * Used as a set: each key is a dependency name and each value is an empty string. Hashtable
     * key order is unspecified, so the getters and the written XML need not follow insertion
     * order.
     */
    private Hashtable serviceDependencies = new Hashtable();
    /**
     * Kept separate from serviceDependencies so each kind is written under its own list element.
     */
    private Hashtable loadOrderGroupDependencies = new Hashtable();
    
    // To indicate whether the windowsServiceFile attribute was parsed during parsing.
    private boolean serviceFileParsed = false;
    
    /**
     * Creates an instance without a service name.
     */
    protected DimWindowsServiceImpl(DeveloperInstallationManifestImpl parentManifest, AbstractDimObject parentObject) {
        // serviceName stays null here, so validateParse rejects the object unless a serviceName
        // attribute is parsed.
        super(parentManifest, parentObject);
    }

    /**
     * Creates an instance with the given reference id and service name.
     */
    protected DimWindowsServiceImpl(String refId, String serviceName, DeveloperInstallationManifestImpl parentManifest, AbstractDimObject parentObject) {
        super(refId, parentManifest, parentObject);
        // Stored without the blank check that setServiceName applies.
        this.serviceName = serviceName;
    }
    
    //
    // overrides
    //
    
    /* (non-Javadoc)
     * @see AbstractDimObject#getElementName()
     */
    protected String getElementName() {
        return ELEMENT_NAME;
    }

    /* (non-Javadoc)
     * @see AbstractDimObject#parseAttribute
     */
    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
        // Attributes the parent has already handled fall through every branch below, because their
        // names do not match. Unknown names are ignored.
        String attributeName = null;
        
        // parent attributes first
        super.parseAttribute(attribute);
        
        // A null local name skips all checks, so an attribute without a local name is ignored.
        attributeName = attribute.getLocalName();
        if (attributeName != null) {
            if (attributeName.equals("windowsServiceFile")) {                
                String windowsServiceFileRef = attribute.getValue();
                // The value is trimmed before the length test, so a value of only spaces counts as
                // missing, just like an absent value.
                if (null == windowsServiceFileRef || windowsServiceFileRef.trim().length() == 0) {
                    // Reports ELEMENT_NAME as the element. The same error in validateParse reports
                    // node.getLocalName() instead.
                    throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] { ELEMENT_NAME, "windowsServiceFile" } ));
                }
                
                // cache the file
                getFileCache().queueFileReference(windowsServiceFileRef, this);
                // validateParse checks only this flag to decide whether the required
                // windowsServiceFile attribute appeared. The file itself is reached later through
                // the cache reference queued above.
                serviceFileParsed = true;
            } else if (attributeName.equals("serviceName")) {
                // Stored as given. The null and blank checks happen in validateParse, after all
                // attributes are read.
                serviceName = attribute.getValue();
            } else if (attributeName.equals("displayName")) {
                displayName = attribute.getValue();
            } else if (attributeName.equals("serviceType")) {
                String sTypeVal = attribute.getValue();
                // Each comparison calls equals on the constant's XML string, so a null value
                // matches nothing and reaches the exception. Matching is case-sensitive, so a
                // value differing only in case is rejected.
                if (WindowsServiceType.OWN_PROCESS.getXmlString().equals(sTypeVal)) {
                    serviceType = WindowsServiceType.OWN_PROCESS;
                } else if (WindowsServiceType.SHARE_PROCESS.getXmlString().equals(sTypeVal)) {
                    serviceType = WindowsServiceType.SHARE_PROCESS;
                } else {
                    // invalid enumeration
                    throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[] { attributeName, sTypeVal } ));
                }
            } else if (attributeName.equals("startType")) {
                // Accepts exactly five start types. Anything else, including null, throws
                // invalidEnumerationValue with the attribute name and the raw value.
                String startTypeVal = attribute.getValue();
                if (WindowsServiceStartType.AUTOMATIC.getXmlString().equals(startTypeVal)) {
                    startType = WindowsServiceStartType.AUTOMATIC;
                } else if (WindowsServiceStartType.ON_DEMAND.getXmlString().equals(startTypeVal)) {
                    startType = WindowsServiceStartType.ON_DEMAND;
                } else if (WindowsServiceStartType.BY_OS_LOADER.getXmlString().equals(startTypeVal)) {
                    startType = WindowsServiceStartType.BY_OS_LOADER;
                } else if (WindowsServiceStartType.SYSTEM.getXmlString().equals(startTypeVal)) {
                    startType = WindowsServiceStartType.SYSTEM;
                } else if (WindowsServiceStartType.DISABLED.getXmlString().equals(startTypeVal)) {
                    startType = WindowsServiceStartType.DISABLED;
                } else {
                    // invalid enumeration
                    throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[] { attributeName, startTypeVal } ));
                }
            } else if (attributeName.equals("errorControlType")) {
                // Accepts exactly three error control types. Anything else throws the same
                // invalidEnumerationValue error as the other enumerations.
                String errControlTypeVal = attribute.getValue();
                if (WindowsServiceErrorControlType.LOG_ERROR_AND_RESTART.getXmlString().equals(errControlTypeVal)) {
                    errorControlType = WindowsServiceErrorControlType.LOG_ERROR_AND_RESTART;
                } else if (WindowsServiceErrorControlType.LOG_ERROR_DISPLAY_MESSAGE_CONTINUE.getXmlString().equals(errControlTypeVal)) {
                    errorControlType = WindowsServiceErrorControlType.LOG_ERROR_DISPLAY_MESSAGE_CONTINUE;
                } else if (WindowsServiceErrorControlType.LOG_ERROR_AND_CONTINUE.getXmlString().equals(errControlTypeVal)) {
                    errorControlType = WindowsServiceErrorControlType.LOG_ERROR_AND_CONTINUE;
                } else {
                    // invalid enumeration
                    throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[] { attributeName, errControlTypeVal } ));
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see AbstractDimObject#parseChildNode(IDimXmlNode)
     */
    protected void parseChildNode(IDimXmlNode childNode) throws DimParseException {
        // parent elements
        super.parseChildNode(childNode);
        // Unrecognised child names are ignored. A repeated simple child such as description
        // overwrites the earlier value, so the last one wins.
        String childName = childNode.getLocalName();
        if (childName != null) {
            if (childName.equals("description")) {
                description = childNode.getInnerText();
            } else if (childName.equals("loadOrderGroup")) {
                loadOrderGroup = childNode.getInnerText();
            } else if (childName.equals("dependencies")) {
                // The only child with nested structure; it is handed to the two-level dependency
                // parser.
                parseDependencies(childNode);
            } else if (childName.equals("arguments")) {
                arguments = childNode.getInnerText();
            } else if (childName.equals("interactWithDesktop")) {
                // The inner text is converted by DimUtils; the accepted spellings are defined
                // there.
                interactWithDesktop = DimUtils.convertStringToBoolean(childNode.getInnerText());
            } else if (childName.equals("userName")) {
                userName = childNode.getInnerText();
            } else if (childName.equals("password")) {
                // Stored exactly as the inner text and later written back unchanged by
                // writeInternal.
                password = childNode.getInnerText();
            }
        }                 
    }
    
    /**
     * Parses service and load order group dependencies.
     */
    private void parseDependencies(IDimXmlNode parent) throws DimParseException {
        // Walks the direct children of <dependencies> and dispatches "services" and
        // "loadOrderGroups" lists. Other children are skipped. If a list appears twice, its
        // entries merge into the same table.
        Enumeration childNodes = parent.children();
        while (childNodes.hasMoreElements()) {
            IDimXmlNode childNode = (IDimXmlNode)childNodes.nextElement();
            String childName = childNode.getLocalName();
            if (childName != null) {
                if (childName.equals("services")) {
                    parseServiceDependencies(childNode);
                } else if (childName.equals("loadOrderGroups")) {
                    parseLoadOrderGroupDependencies(childNode);
                }
            }
        }
    }
    
    /**
     * Parses service dependencies.
     */
    private void parseServiceDependencies(IDimXmlNode parent) throws DimParseException {
        // Service entries are <service> elements whose "name" attribute holds the dependency.
        parseDependencies(parent, "service", "name", serviceDependencies);
    }
    
    /**
     * Parses load order group dependencies.
     */
    private void parseLoadOrderGroupDependencies(IDimXmlNode parent) throws DimParseException {
        // Load order group entries use the same "name" attribute, on <loadOrderGroup> elements.
        parseDependencies(parent, "loadOrderGroup", "name", loadOrderGroupDependencies);
    }
    
    /**
     * Parses dependencies.
     */
    private void parseDependencies(IDimXmlNode parent, String elementName, String attributeName, Hashtable dependencies) throws DimParseException {
        // Only direct children whose local name equals elementName are read. Other children and
        // children without a local name are passed over.
        Enumeration childNodes = parent.children();
        
        while (childNodes.hasMoreElements()) {
            IDimXmlNode childNode = (IDimXmlNode)childNodes.nextElement();
            String childName = childNode.getLocalName();
            if (childName != null && childName.equals(elementName)) {
                // Each matching item goes to parseDependency, which adds its name to the given
                // table.
                parseDependency(childNode, attributeName, dependencies);
            }
        }
    }
    
    /**
     * Parses a single dependency
     */
    private void parseDependency(IDimXmlNode node, String attributeName, Hashtable dependencies) throws DimParseException {
        // Every attribute of the item is scanned, not just the first, so any attribute whose local
        // name matches is added.
        Enumeration attribs = node.attributes();
        while (attribs.hasMoreElements()) {
            IDimXmlAttribute attribute = (IDimXmlAttribute)attribs.nextElement();
            
            String attrName = attribute.getLocalName();
            if (attrName != null && attrName.equals(attributeName)) {
                String attrVal = attribute.getValue();
                // Null values are skipped and an existing key is kept. For example, two <service
                // name="A"/> items give one "A" entry. Empty strings are not filtered here.
                if (attrVal != null && !dependencies.containsKey(attrVal)) {
                    // Only the key matters; the empty-string value is a placeholder, because
                    // Hashtable refuses null values.
                    dependencies.put(attrVal, "");
                }
            }
        }
    }
    
    /* (non-Javadoc)
     * @see AbstractDimObject#validateParse
     */
    protected void validateParse(IDimXmlNode node) throws DimParseException {
        // The parent checks run first, so their errors take precedence over the ones below.
        super.validateParse(node);
        
        // The flag is set only when parseAttribute saw a non-blank windowsServiceFile. A blank
        // value has already thrown there.
        if (!serviceFileParsed) {
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] { node.getLocalName(), "windowsServiceFile" } ));
        }
        
        // serviceName cannot be blank
        if (serviceName == null) {
            // An absent serviceName gives missingAttribute. A present but blank one gives
            // emptyAttribute just below. For example, serviceName="  " trims to length 0 and fails
            // with emptyAttribute.
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] { node.getLocalName(), "serviceName" } ));
        } else if (serviceName.trim().length() == 0) {
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[] { node.getLocalName(), "serviceName" } ));
        }
        
        // The load order group name cannot be blank.
        if (loadOrderGroup != null && loadOrderGroup.trim().length() == 0) {
            // A null loadOrderGroup means the element was absent, which is allowed. Only a present
            // but blank value fails, the same rule setLoadOrderGroup applies.
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[] { node.getLocalName(), "loadOrderGroup" } ));
        }
        
        // The user name cannot be blank.
        if (userName != null && userName.trim().length() == 0) {
            // Same rule as loadOrderGroup: absence is allowed, a blank userName child is not.
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[] { node.getLocalName(), "userName" } ));
        }
    }
    
    /* (non-Javadoc)
     * @see IDimObject#delete()
     */
    protected void delete() throws DimException {
        // remove the files.
        removeWindowsServiceFileInternal();
        
        // The service file reference is dropped from the cache before the parent deletion runs.
        super.delete();
    }
        
    //
    // IDimWindowsService interface
    //
    
   /* (non-Javadoc)
    * @see IDimWindowsService#setWindowsServiceFile(IDimFile)
    */
   public void setWindowsServiceFile(IDimFile windowsServiceFile) {
       try {
           // The null check is inside the try block, so the IllegalArgumentException goes through
           // handleAsThrowable rather than straight to the caller.
           if (windowsServiceFile == null) {
               throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "file" } ));
           }
           
           // if the file is not cached, assign a ref id.
           String refId = windowsServiceFile.getRefId();
           // A file without a usable ref id gets a fresh one before it is registered.
           // writeAttributes later writes this id as the windowsServiceFile attribute.
           if (refId == null || refId.trim().length() == 0) {
               windowsServiceFile.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());
           }           
           
           // The cache is fetched once and used for both the removal and the addition.
           DimFileCache fileCache = getFileCache();
           
           // If a ServiceFile currently exists remove it.
           IDimFile existingServiceFile = getWindowsServiceFileInternal();
           // The old reference is removed before the new one is added.
           // getWindowsServiceFileInternal returns the first referenced file, so keeping the old
           // one could make it shadow the new file. Setting the same file again removes it and
           // then adds it back.
           if (existingServiceFile != null) {
               fileCache.removeReference(existingServiceFile, this);
           }
           
           // Add reference to the new ServiceFile.
           fileCache.addReference(windowsServiceFile, this);                     
       } catch(Throwable t) {
           // Handles every failure in this setter, including the null argument check above.
           handleAsThrowable(t);
       }
   }
   
   /* (non-Javadoc)
    * @see IDimWindowsService#getWindowsServiceFile()
    */
   public IDimFile getWindowsServiceFile() {
       // Plain accessor for the internal lookup, wrapped so failures go through handleAsThrowable.
       try {
           return getWindowsServiceFileInternal();
       } catch(Throwable t) {
           handleAsThrowable(t);
           // Reached only if handleAsThrowable returns instead of throwing.
           return null;
       }
   }
   
   /**
    * Gets the file which represents the imported Windows service file.
    */
   private IDimFile getWindowsServiceFileInternal() {
       // Null is the result when the cache holds no reference for this object.
       IDimFile windowServiceFile = null;
       // Asks the cache for every file referenced by this object.
       IDimFile[] windowsServiceFiles = getFileCache().getReferencedFiles(this);
       if (null != windowsServiceFiles && windowsServiceFiles.length > 0) {
           // When several files are referenced, only the first element of the array is treated as
           // the service file.
           windowServiceFile = windowsServiceFiles[0];
       }
       return windowServiceFile;
   }
   
   /**
    * Removes the reference to the current Windows service file, if any.
    */
   private void removeWindowsServiceFileInternal() {
       // Does nothing when no file is referenced, so calling it twice or on a fresh object is
       // harmless.
       IDimFile existingServiceFile = getWindowsServiceFileInternal();
       if (existingServiceFile != null) {
           getFileCache().removeReference(existingServiceFile, this);
       }       
   }
   
   /**
    * deleteFile override
    */
   public void deleteFile(IDimFile f) throws DimException {
       try {
           // Compares by identity with the current service file. That file is refused, while null
           // and any other file go to deleteFileInternal.
           if (f != null && f == getWindowsServiceFileInternal()) {
               // The refusal is thrown inside the try block, so it also goes through
               // handleAsDimException.
               throw new DimException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimWindowsServiceImpl.deleteError.winServiceFile"));
           } else {
               // otherwise, delete any other file
               deleteFileInternal(f);
           }       
       } catch(Throwable t) {
           // Every failure from this method, including the refusal above, is routed to
           // handleAsDimException.
           handleAsDimException(t);
       }
   }
    
    /* (non-Javadoc)
     * @see IDimWindowsService#getServiceName()
     */
    public String getServiceName() {
        return serviceName;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setServiceName(String)
     */
    public void setServiceName(String serviceName) {
        try {
            // Rejects null and blank names, the same rule validateParse applies to a parsed
            // serviceName, so a set name always passes that check.
            if (serviceName == null || serviceName.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] { "serviceName" } ));
            }
            this.serviceName = serviceName;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getDisplayName()
     */
    public String getDisplayName() {
        return displayName;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setDisplayName(String)
     */
    public void setDisplayName(String displayName) {
        // No validation: null is allowed and matches the default.
        this.displayName = displayName;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getServiceType()
     */
    public WindowsServiceType getServiceType() {
        return serviceType;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setServiceType(WindowsServiceType)
     */
    public void setServiceType(WindowsServiceType serviceType) {
        try {
            // Null is refused because writeAttributes calls serviceType.getXmlString() without a
            // null check.
            if (serviceType == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "serviceType" } ));
            }
            this.serviceType = serviceType;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getStartType()
     */
    public WindowsServiceStartType getStartType() {
        return startType;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setStartType(WindowsServiceStartType)
     */
    public void setStartType(WindowsServiceStartType startType) {
        try {
            // Refused for the same reason as serviceType: writeAttributes calls getXmlString on
            // this field.
            if (startType == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "startType" } ));
            }
            this.startType = startType;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }        
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getErrorControlType()
     */
    public WindowsServiceErrorControlType getErrorControlType() {
        return errorControlType;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setErrorControlType(WindowsServiceErrorControlType)
     */
    public void setErrorControlType(WindowsServiceErrorControlType errorControlType) {
        try {
            // Null is refused because the field is written unconditionally through getXmlString.
            if (errorControlType == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "errorControlType" } ));
            }
            this.errorControlType = errorControlType;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }        
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setDescription(String)
     */
    public void setDescription(String description) {
        // Null is accepted and causes writeInternal to omit the description element.
        this.description = description;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getLoadOrderGroup()
     */
    public String getLoadOrderGroup() {
        return loadOrderGroup;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setLoadOrderGroup(String)
     */
    public void setLoadOrderGroup(String loadOrderGroup) {
        try {
            // Null clears the group and is allowed; only a non-null blank string is rejected.
            if (loadOrderGroup != null && loadOrderGroup.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", new String[] { "loadOrderGroup" } ));
            }
            this.loadOrderGroup = loadOrderGroup;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }
    }
    
    /**
     * Generic method for adding a dependency.
     */
    private void addDependencyInternal(String dependencyToAdd, String dependencyAttribute, Hashtable dependencyCollection) {
        // null is not an allowable dependency.
        if (dependencyToAdd == null) {
            // dependencyAttribute only names the bad parameter in the error message: "serviceName"
            // for services and "loadOrderGroupName" for groups.
            throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {dependencyAttribute}));
        }
        
        // Add new value if it doesn't currently exist.
        if (!dependencyCollection.containsKey(dependencyToAdd)) {
            // An existing key is left alone, so adding "A" twice still gives one entry.
            dependencyCollection.put(dependencyToAdd, "");
        }
    }
    
    /**
     * Generic method for removing a dependency.
     */
    private void removeDependencyInternal(String dependencyToRemove, Hashtable dependencyCollection) {
        // A null or unknown name is ignored rather than reported.
        if (dependencyToRemove != null && dependencyCollection.containsKey(dependencyToRemove)) {
            dependencyCollection.remove(dependencyToRemove);
        }
    }
    
    /**
     * Generic method for getting dependencies from a collection.
     */
    private String[] getDependenciesInternal(Hashtable dependencyCollection) {
        // The array is sized from size() and then filled from keys(). An empty table gives a
        // zero-length array, never null.
        String[] dependencies = new String[dependencyCollection.size()];
        int ndx = 0;
        Enumeration dependencyEnum = dependencyCollection.keys();
        while (dependencyEnum.hasMoreElements()) {
            // Keys come out in Hashtable order, which is not insertion order.
            dependencies[ndx] = (String)dependencyEnum.nextElement();
            ndx++;
        }
        
        return dependencies;
    }            

    /* (non-Javadoc)
     * @see IDimWindowsService#addServiceDependency(String)
     */
    public void addServiceDependency(String serviceDependency) {
        try {
            // Adds the name to the service dependency set; a null name is rejected with a message
            // naming serviceName.
            addDependencyInternal(serviceDependency, "serviceName", serviceDependencies);
        } catch(Throwable t) {
            handleAsThrowable(t);
        }            
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#removeServiceDependency(String)
     */
    public void removeServiceDependency(String serviceDependency) {
        try {
            // Removes the name if present; null and unknown names are ignored.
            removeDependencyInternal(serviceDependency, serviceDependencies);
        } catch(Throwable t) {
            handleAsThrowable(t);
        }            
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getServiceDependencies()
     */
    public String[] getServiceDependencies() {
        try {
            // Returns a new array built by getDependenciesInternal on each call.
            return getServiceDependenciesInternal();
        } catch(Throwable t) {
            handleAsThrowable(t);
            // Reached only if handleAsThrowable returns normally after a failure.
            return null;
        }            
    }
    
    /**
     * Gets an array of service dependencies.
     */
    private String[] getServiceDependenciesInternal() {
        // Also used by writeInternal, which calls it directly, outside any try block.
        return getDependenciesInternal(serviceDependencies);
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#addLoadOrderGroupDependency(String)
     */
    public void addLoadOrderGroupDependency(String loadOrderGroupDependency) {
        try {
            // Adds to the load order group set; a null name is rejected with a message naming
            // loadOrderGroupName.
            addDependencyInternal(loadOrderGroupDependency, "loadOrderGroupName", loadOrderGroupDependencies);
        } catch(Throwable t) {
            handleAsThrowable(t);
        }            
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#removeLoadOrderGroupDependency(String)
     */
    public void removeLoadOrderGroupDependency(String loadOrderGroupDependency) {
        try {
            // Removes the group name if present; null and unknown names are ignored.
            removeDependencyInternal(loadOrderGroupDependency, loadOrderGroupDependencies);
        } catch(Throwable t) {
            handleAsThrowable(t);
        }            
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getLoadOrderGroupDependencies()
     */
    public String[] getLoadOrderGroupDependencies() {
        try {
            // Returns a fresh snapshot array of the load order group set.
            return getLoadOrderGroupDependenciesInternal();
        } catch(Throwable t) {
            handleAsThrowable(t);
            // As with the service getter, this null is reached only if the handler returns instead
            // of throwing.
            return null;
        }            
    }
    
    /**
     * Gets an array of load order group dependencies.
     */
    private String[] getLoadOrderGroupDependenciesInternal() {
        // Also used by writeInternal, which calls it directly, outside any try block.
        return getDependenciesInternal(loadOrderGroupDependencies);
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getArguments()
     */
    public String getArguments() {
        return arguments;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setArguments(String)
     */
    public void setArguments(String arguments) {
        // No validation; null means writeInternal omits the arguments element.
        this.arguments = arguments;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#isInteractWithDesktop()
     */
    public boolean isInteractWithDesktop() {
        return interactWithDesktop;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setInteractWithDesktop(boolean)
     */
    public void setInteractWithDesktop(boolean interactWithDesktop) {
        // A plain flag; writeInternal writes it whether it is true or false.
        this.interactWithDesktop = interactWithDesktop;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getUserName()
     */
    public String getUserName() {
        // Returns the value as parsed or set; null means the userName element was absent.
        return userName;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setUserName(String)
     */
    public void setUserName(String userName) {
        try {
            if (userName != null && userName.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", new String[] { "userName" } ));
            }        
            // Reached only for null or text with a non-blank character.
            this.userName = userName;
        } catch(Throwable t) {
            handleAsThrowable(t);
        }                    
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#getPassword()
     */
    public String getPassword() {
        return password;
    }

    /* (non-Javadoc)
     * @see IDimWindowsService#setPassword(String)
     */
    public void setPassword(String password) {
        // Stored as given with no checks. writeInternal writes it unchanged as element text when
        // it is not null.
        this.password = password;
    }
    
    //
    // package helper methods
    //
    
    /**
     * Overrides AbstractDimFileSet method.
     */
    protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
        
        // parent elements
        super.writeAttributes(writer);
        
        // Output the ref id for the Windows Service File.
        writer.writeRequiredAttributeString("windowsServiceFile", getWindowsServiceFileInternal().getRefId());
        
        // service name.
        writer.writeRequiredAttributeString("serviceName", serviceName);
        
        // display name
        writer.writeAttributeString("displayName", displayName, DEFAULT_DISPLAY_NAME_VALUE);
        
        // service type.
        writer.writeAttributeString("serviceType", serviceType.getXmlString(), DEFAULT_SERVICE_TYPE_VALUE.getXmlString());
        
        // start type
        writer.writeAttributeString("startType", startType.getXmlString(), DEFAULT_START_TYPE_VALUE.getXmlString());
        
        // error control type.
        writer.writeAttributeString("errorControlType", errorControlType.getXmlString(), DEFAULT_ERROR_CONTROL_TYPE_VALUE.getXmlString());
    }

    /**
     * Overrides AbstractDimFileSet method.
     */
    protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
        
        // parent elements
        super.writeInternal(writer);
     
        // description
        if (description != null) {
            // Written only when not null, so a null description leaves the element out of the
            // output.
            writer.writeStartElement("description");
            writer.writeString(description);
            writer.writeEndElement();
        }
        
        // load order group
        if (loadOrderGroup != null) {
            // The loadOrderGroup element appears only when set; validateParse has already ruled
            // out a blank value on parsed input.
            writer.writeStartElement("loadOrderGroup");
            writer.writeString(loadOrderGroup);
            writer.writeEndElement();
        }
        
        // service and load order group dependencies
        // make sure at least one type of dependency exists
        boolean serviceDepsExist = !serviceDependencies.isEmpty();
        // Both flags are computed first so that an empty <dependencies> wrapper is never written.
        boolean loadOrderGroupDepsExist = !loadOrderGroupDependencies.isEmpty();
        if (serviceDepsExist || loadOrderGroupDepsExist) {
            // Opens the wrapper only because at least one of the two sets has entries.
            writer.writeStartElement("dependencies");
            
            // write out service dependencies
            if (serviceDepsExist) {
                // The array order comes from Hashtable key order. For example, adding "B" then "A"
                // may write "A" first.
                writeDependencies(writer, getServiceDependenciesInternal(), "services", "service", "name");
            }
            
            // write out load order group dependencies
            if (loadOrderGroupDepsExist) {
                // Uses the same "name" attribute that parseDependency reads back, so written lists
                // can be parsed again.
                writeDependencies(writer, getLoadOrderGroupDependenciesInternal(), "loadOrderGroups", "loadOrderGroup", "name");
            }
            
            // Closes <dependencies> after whichever of the two lists were written.
            writer.writeEndElement();
        }
        
        // arguments
        if (arguments != null) {
            // The arguments element is written only when arguments is not null.
            writer.writeStartElement("arguments");
            writer.writeString(arguments);
            writer.writeEndElement();
        }
        
        // interact with desktop
        writer.writeStartElement("interactWithDesktop");
        // Written on every call, even when the value is false, the default.
        writer.writeString(DimUtils.convertBooleanToString(interactWithDesktop));
        writer.writeEndElement();
        
        // user name
        if (userName != null) {
            // The userName element is written only when not null.
            writer.writeStartElement("userName");
            writer.writeString(userName);
            writer.writeEndElement();
        }
        
        // password
        if (password != null) {
            // The password element is written only when not null, with the text unchanged.
            writer.writeStartElement("password");
            writer.writeString(password);
            writer.writeEndElement();
        }
    }    
    
    /**
     * Helper method for writing service dependencies or load order group dependencies.
     * @param writer          IDimXmlTextWriter instance to use when writing the dependencies.
     * @param dependencies    array of dependencies
     * @param listElement     element representing the outer list tag for the dependencies.
     * @param itemElement     element representing the inner tag for each of the dependencies.
     * @param attributeName   attribute name for each dependency
     */
    protected void writeDependencies(IDimXmlTextWriter writer, String[] dependencies, String listElement, String itemElement, String attributeName) throws DimWriteException {
        // The list element is opened even for a null or empty array. writeInternal only calls this
        // with non-empty sets, so that case does not come up there.
        writer.writeStartElement(listElement);
        
        // The null check sits in the loop condition, so a null array writes an empty list rather
        // than failing.
        for (int i = 0; dependencies != null && i < dependencies.length; i++) {
            writer.writeStartElement(itemElement);
            // Each item is written as a required attribute. For example, ["A","B"] with
            // "services", "service" and "name" gives two <service> elements named A and B inside
            // <services>.
            writer.writeRequiredAttributeString(attributeName, dependencies[i]);
            writer.writeEndElement();
        }
        
        // Closes the list element opened at the start of this method.
        writer.writeEndElement();        
    }
}
