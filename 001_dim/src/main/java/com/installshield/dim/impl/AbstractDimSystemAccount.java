package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimSystemAccount;
import com.installshield.dim.SystemAccountScopeType;
import com.installshield.dim.WindowsLSAPrivilegeType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * System account element. The name, accountScope and authority are XML attributes; description and
 * windowsLSAPrivileges are child elements. Only a non-blank name is required at parse time.
 * Privileges sit in a per-instance cache keyed by their XML string, so each privilege type is held
 * at most once.
 */
abstract class AbstractDimSystemAccount extends AbstractExtensibleDimObject implements IDimSystemAccount {

    // The default property values.
    private static final SystemAccountScopeType DEFAULT_ACCOUNT_SCOPE_VALUE = SystemAccountScopeType.LOCAL_MACHINE;
    /**
     * Null means no description element is written.
     */
    private static final String DEFAULT_DESCRIPTION_VALUE = null;
    /**
     * The authority stays null until an authority attribute or setAuthority supplies one.
     * writeAttributes writes it through writeRequiredAttributeString.
     */
    private static final String DEFAULT_AUTHORITY_VALUE = null;

    /**
     * The following constructor creates an instance of System Account with
     * the specified parent.
     * 
     * @param dimImpl The developer installation manifest object to which the new
     *          System Account belongs.
     * @param parent The System Account's parent.
     */
    protected AbstractDimSystemAccount(DeveloperInstallationManifestImpl dimImpl,AbstractDimObject parent) {
        super(dimImpl,parent);
        // The name starts empty so the getter never returns null before parsing. validateParse
        // rejects it, so a parsed account must carry a name attribute.
        this.name = "";
    }

    /**
     * The following constructor creates a new System Account with a specified
     * name.  This constructor only initializes the name of the object leaving
     * default values in the other properties.
     *
     * @param dimImpl The developer installation manifest object to which the new
     *          System Account belongs.
     * @param name The name of the System Account.
     * @param parent The System Account's parent.
     */
    protected AbstractDimSystemAccount(String name,DeveloperInstallationManifestImpl dimImpl,AbstractDimObject parent) {
        super(dimImpl,parent);
        // The name is stored without the blank check that setName applies and without touching a
        // parent cache.
        this.name = name;
    }

    /**
     * The following method affords System Accounts the ability to process the
     * XML attributes of their own element.
     *
     * @param attribute The attribute to be parsed.
     */
    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {

        // Get the local name of the attribute.
        String attributeName = attribute.getLocalName();

        // Is this the name attribute?
        if (attributeName.equals("name")) {

            // Save the name.
            this.name = attribute.getValue();
        }

        // Is this the account scope attribute?
        else if (attributeName.equals("accountScope")) {
            // The value is compared with String.equals against each scope's XML string, so
            // matching is case-sensitive. A null value matches neither and is rejected like any
            // other unknown value.
            String accountScopeValue = attribute.getValue();
            // Process according to the value.
            if (SystemAccountScopeType.LOCAL_MACHINE.getXmlString().equals(accountScopeValue)) {
                this.accountScopeType = SystemAccountScopeType.LOCAL_MACHINE;
            } else if (SystemAccountScopeType.DOMAIN.getXmlString().equals(accountScopeValue)) {
                this.accountScopeType = SystemAccountScopeType.DOMAIN;
            } else {
                // An unrecognised scope fails the whole parse instead of falling back to
                // LOCAL_MACHINE.
                throw new DimParseException(LocalizedStringResolver.resolve(
                                                        "com.installshield.dim.i18n.DimResources",
                                                        "parseError.invalidEnumerationValue",
                                                        new String[] {attributeName, accountScopeValue}
                                            )
                                           );
            }
        }

        // Is this the authority attribute?
        else if (attributeName.equals("authority")) {

            // Save the authority.
            this.authority = attribute.getValue();
        }
    }

    /**
     * The following method affords System Accounts the ability to process the
     * child elements of their own element.
     *
     * @param node The XML child node to be parsed.
     */
    protected void parseChildNode(IDimXmlNode node) throws DimParseException {

        // Get the local name of the child node.
        String elementName = node.getLocalName();

        // A repeated description element overwrites the earlier one. Children other than these two
        // are ignored.
        if (elementName.equals("description")) {
            this.description = node.getInnerText();
        } else if (elementName.equals("windowsLSAPrivileges")) {
            // Process the windows LSA privs.
            parseWindowsLSAPrivileges(node);
        }
    }

    /**
     * Only children named privilege are read. Other children and nodes with no local name are
     * skipped.
     */
    private void parseWindowsLSAPrivileges(IDimXmlNode windowsLSAPrivs) throws DimParseException {
        //Grab the list of windows LSA privileges
        Enumeration privList = windowsLSAPrivs.children();
        for (;privList.hasMoreElements();) {
            IDimXmlNode windowsLSAPriv = (IDimXmlNode) privList.nextElement();
            String localName = windowsLSAPriv.getLocalName();
            if (localName != null &&
                localName.equals("privilege")) {
                //parse the windows priv
                parseWindowsLSAPrivilege(windowsLSAPriv);
            }
        }
    }

    private void parseWindowsLSAPrivilege(IDimXmlNode windowsLSAPriv) throws DimParseException {
        // This stays null unless a type attribute is found, so a privilege element without one
        // adds nothing. Attributes other than type are ignored.
        WindowsLSAPrivilegeType windowsLSAPrivilegeType = null;
        //Look for the LSA privilege type
        Enumeration enumeration = windowsLSAPriv.attributes();
        for (;enumeration.hasMoreElements();) {
            IDimXmlAttribute attr = (IDimXmlAttribute) enumeration.nextElement();
            String typeName = attr.getLocalName();
            if (typeName != null &&
                typeName.equals("type")) {
                String typeVal = attr.getValue();
                //Process according to the type
                if (WindowsLSAPrivilegeType.INTERACTIVE_LOGON_RIGHT.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.INTERACTIVE_LOGON_RIGHT;
                } else if(WindowsLSAPrivilegeType.NETWORK_LOGON_RIGHT.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.NETWORK_LOGON_RIGHT;
                } else if(WindowsLSAPrivilegeType.BATCH_LOGON_RIGHT.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.BATCH_LOGON_RIGHT;
                } else if(WindowsLSAPrivilegeType.SERVICE_LOGON_RIGHT.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SERVICE_LOGON_RIGHT;
                } else if(WindowsLSAPrivilegeType.CREATE_TOKEN_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.CREATE_TOKEN_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.ASSIGN_PRIMARY_TOKEN_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.ASSIGN_PRIMARY_TOKEN_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.LOCK_MEMORY_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.LOCK_MEMORY_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.INCREASE_QUOTA_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.INCREASE_QUOTA_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.UNSOLICITED_INPUT_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.UNSOLICITED_INPUT_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.MACHINE_ACCOUNT_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.MACHINE_ACCOUNT_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.TCB_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.TCB_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.SECURITY_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SECURITY_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.TAKE_OWNERSHIP_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.TAKE_OWNERSHIP_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.LOAD_DRIVER_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.LOAD_DRIVER_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.SYSTEM_PROFILE_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SYSTEM_PROFILE_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.SYSTEMTIME_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SYSTEMTIME_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.PROFILE_SINGLE_PROCESS_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.PROFILE_SINGLE_PROCESS_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.INCREASE_BASE_PRIORITY_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.INCREASE_BASE_PRIORITY_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.CREATE_PAGEFILE_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.CREATE_PAGEFILE_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.CREATE_PERMANENT_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.CREATE_PERMANENT_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.BACKUP_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.BACKUP_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.RESTORE_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.RESTORE_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.SHUTDOWN_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SHUTDOWN_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.DEBUG_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.DEBUG_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.AUDIT_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.AUDIT_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.SYSTEM_ENVIRONMENT_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.SYSTEM_ENVIRONMENT_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.CHANGE_NOTIFY_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.CHANGE_NOTIFY_PRIVILEGE;
                } else if(WindowsLSAPrivilegeType.REMOTE_SHUTDOWN_PRIVILEGE.getXmlString().equals(typeVal)) {
                    windowsLSAPrivilegeType = WindowsLSAPrivilegeType.REMOTE_SHUTDOWN_PRIVILEGE;
                } else {
                    // An unknown privilege type fails the whole parse rather than being skipped.
                    throw new DimParseException(LocalizedStringResolver.resolve(
                                                "com.installshield.dim.i18n.DimResources",
                                                "parseError.invalidEnumerationValue",
                                                new String[] {typeName, typeVal}
                                               )
                 );
                }
                if (windowsLSAPrivilegeType != null) {
                    // A repeated privilege collapses into the entry already cached, since the
                    // cache key is the type's XML string.
                    if (!this.privilegeCache.contains(windowsLSAPrivilegeType)) {    
                        // Add the windows LSA priv to the cache
                        try {
                            // After the contains check, store is not expected to find a duplicate.
                            // If it raises DuplicateKeyException anyway, the exception is dropped
                            // and the existing entry stays.
                            this.privilegeCache.store(windowsLSAPrivilegeType);
                        } catch (DuplicateKeyException dke) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The following method allows the System Account to validate itself
     * after being parsed.  The name attribute is required.
     *
     * @param node The XML node from which this object was parsed.
     */
    protected void validateParse(IDimXmlNode node) throws DimParseException {

        // Validate the name.
        if (null == this.name || this.name.trim().length() == 0) {

            // Throw a parse exception.
            throw new DimParseException(LocalizedStringResolver.resolve(
                                                "com.installshield.dim.i18n.DimResources",
                                                "parseError.missingAttribute",
                                                new String[] {node.getLocalName(),"name"}
                                        )
                                       );
        }
    }

    // The following are the instance variables backing the properties
    // of the System Account object.
    private String name;
    /**
     * LOCAL_MACHINE is also passed to writeAttributeString as the default, which lets accountScope
     * be written as an optional attribute.
     */
    private SystemAccountScopeType accountScopeType = DEFAULT_ACCOUNT_SCOPE_VALUE;
    private String authority = DEFAULT_AUTHORITY_VALUE;
    private String description = DEFAULT_DESCRIPTION_VALUE;
    /**
     * Each account instance owns its own cache; it is not shared with other accounts or with the
     * manifest.
     */
    private WindowsLSAPrivilegeCache privilegeCache = new WindowsLSAPrivilegeCache();

    /**
     * The following method returns the name of the System Account instance.
     *
     * @return The name of the System Account instance.
     */
    public String getName() {
        return (this.name);
    }

    /**
     * The following method sets the name of the System Account instance.
     *
     * @param name The name of the System Account instance.
     */
    public void setName(String name) throws DuplicateKeyException {
        // This only checks that the name is not blank; unlike the name-value pair setter, there is
        // no id-expression check. The parent cache is updated before the field, so a duplicate-key
        // rejection keeps the old name. Setting the same name again does nothing. Every failure,
        // including the IllegalArgumentException, goes to handleAsDuplicateKeyException.
        try {

            // Validate the name.
            if (null == name || name.trim().length() == 0) {

                // Throw an exception.
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                       "com.installshield.dim.i18n.DimResources",
                                                       "invalidParameter.empty",
                                                       new String[] {"name"}
                                                   )
                                                  );
            }

            // Only perform change processing if the new name is not the same
            // as the old name.
            if (!name.equals(this.name)) {

                // Change the unique identifier.
                changeUniqueIdentifier(name,this.name,"name");

                // Set the internal name.
                this.name = name;
            }
        }

        // Handle the occurrence of a throwable as a duplicate key exception.
        catch(Throwable t) {
            handleAsDuplicateKeyException(t);
        }
    }

    /**
     * The following method returns the scope of the System Account instance.
     *
     * @return The scope of the System Account instance.
     */
    public SystemAccountScopeType getAccountScopeType() {
        return (this.accountScopeType);
    }

    /**
     * The following method sets the scope of the System Account instance.
     *
     * @param accountScopeType The scope of the System Account instance.
     */
    public void setAccountScopeType(SystemAccountScopeType accountScopeType) {
        try {

            // Validate the account scope type.
            if (accountScopeType == null) {

                // Throw an exception.
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                       "com.installshield.dim.i18n.DimResources",
                                                       "invalidParameter.null",
                                                       new String[] {"accountScopeType"}
                                                   )
                                                  );
            } else {
                // Null is rejected here so writeAttributes can always call getXmlString on the
                // scope.
                this.accountScopeType = accountScopeType;
            }
        } catch (Throwable t) {
            // The failure is reported to the manifest and the previous scope is kept.
            handleAsThrowable(t);
        }
    }

    /**
     * The following method returns the authority of the System Account instance.
     *
     * @return The authority of the System Account instance.
     */
    public String getAuthority() {
        return (this.authority);
    }

    /**
     * The following method sets the authority of the System Account instance.
     *
     * @param authority The authority of the System Account instance.
     */
    public void setAuthority(String authority) {
        // There is no check here; null is accepted.
        this.authority = authority;
    }

    /**
     * The following method returns the description of the System Account
     * instance or NULL if the instance has no description.
     *
     * @return The description of the System Account instance.
     */
    public String getDescription() {
        return (this.description);
    }

    /**
     * The following method sets the description of the System Account
     * instance or NULL if the instance has no description.
     *
     * @param description The description of the System Account instance.
     */
    public void setDescription(String description) {
        // Null drops the description element from the written output.
        this.description = description;
    }

    /**    
     * The following method adds a windows LSA privilege to the cache of
     * privileges on the account.
     *
     * @param lsaPrivilegeType The type of windows LSA privilege
     */
    public void addWindowsLSAPrivilege(WindowsLSAPrivilegeType lsaPrivilegeType) {
        // A null argument is reported through handleAsThrowable. Adding a privilege that is
        // already present changes nothing.
        try {
            // Validate the privilege type
            if (lsaPrivilegeType == null) {
                // Throw an exception.
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                        "com.installshield.dim.i18n.DimResources",
                                                        "invalidParameter.null",
                                                        new String[] { "privilegeType" }));
            }
            //Ensure that the privilege is not already present in the cache
            if (!this.privilegeCache.contains(lsaPrivilegeType)) {
                try {
                    this.privilegeCache.store(lsaPrivilegeType);
                }catch (DuplicateKeyException dke) {
                }
            }
        } catch (Throwable t) {
            handleAsThrowable(t);
        }                      
    }

    /**
     * The following method removes a windows LSA privilege from the cache of
     * privileges on the account.
     *
     * @param lsaPrivilegeType The type of windows LSA privilege
     */
    public void removeWindowsLSAPrivilege(WindowsLSAPrivilegeType lsaPrivilegeType) {
        try {
            // Unlike add, this method ignores a null argument silently instead of reporting it.
            if (lsaPrivilegeType != null) {
                this.privilegeCache.remove(lsaPrivilegeType);
            }
        } catch (Throwable t) {
            handleAsThrowable (t);
        }        
    }

    /**
     * The following method retrieves the windows LSA privileges on the
     * account.
     *
     * @return The windows LSA privileges on the account.
     */
    public WindowsLSAPrivilegeType[] getWindowsLSAPrivileges() {
        try {
            return getWindowsLSAPrivilegesInternal();
        } catch (Throwable t) {
            // Callers must accept null after a failure, as well as an empty array when the account
            // holds no privileges.
            handleAsThrowable (t);
            //An error occurred return null
            return null;
        }
        
    }

    /**
     * Gets the windows LSA privileges stored in the privilege cache.
     */
    private WindowsLSAPrivilegeType[] getWindowsLSAPrivilegesInternal() {
        // The array is sized from size() before enumerating, so the cache must not change between
        // the two calls. An empty cache gives a zero-length array.
        WindowsLSAPrivilegeType[] priv = new WindowsLSAPrivilegeType[this.privilegeCache.size()];
        int ix = 0;
        Enumeration enumeration = this.privilegeCache.elements();
        for(;enumeration.hasMoreElements();) {
            priv[ix] = (WindowsLSAPrivilegeType) enumeration.nextElement();
            ix++;
        }                      
        return priv;
    }

    /**
     * The following method allows System Accounts to write their own XML
     * attributes.
     *
     * @param writer The buffer into which the attributes should be written.
     */
    protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException{

        // Write the required account name attribute.
        writer.writeRequiredAttributeString("name",this.name);

        // Write the account scope attribute (not required).
        writer.writeAttributeString("accountScope", this.accountScopeType.getXmlString(),
                                    DEFAULT_ACCOUNT_SCOPE_VALUE.getXmlString());

        // Write the account authority attribute (required).
        writer.writeRequiredAttributeString("authority",this.authority);
    }

    /**
     * The following method allows System Account to write their own XML
     * element content.
     *
     * @param writer The buffer in which to write the element content.
     */
    protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException{

        // Are there any windows LSA privilege?
        if (!this.privilegeCache.isEmpty()) {
            // Write the start of the windows LSA privileges element
            writer.writeStartElement ("windowsLSAPrivileges");
            //Get the privileges from the cache
            WindowsLSAPrivilegeType[] privList = getWindowsLSAPrivilegesInternal();
            for (int ix = 0; privList != null && ix < privList.length; ix++) {
                // Write the windows LSA privilege
                writer.writeStartElement ("privilege");
                // Write the windows LSA privilege type
                writer.writeRequiredAttributeString("type", privList[ix].getXmlString());
                // Each privilege element carries only its type attribute and has no content.
                writer.writeEndElement();
            }
            // End the windows LSA privileges
            writer.writeEndElement();
        }

        // Is there a description?
        if (this.description != null) {

            // Write the start of the description element.
            writer.writeStartElement("description");

            // Write the contents of the description element.
            writer.writeString(this.description);
        
            // Write the end of the description element.
            writer.writeEndElement();
        }
    }

    /**
     * Inner cache keyed by each privilege's XML string. Only WindowsLSAPrivilegeType objects may
     * be stored, since obtainRawIdentifier casts every object to that type.
     */
    private class WindowsLSAPrivilegeCache extends ObjectCache {

        // The key is the raw identifier itself.
        protected String generateKey(String uid) {
            // The raw identifier is used unchanged as the key.
            return (uid);
        }

        // Returns the XML string of the specified privilege.
        protected String obtainRawIdentifier(Object object) {
            WindowsLSAPrivilegeType privilege = (WindowsLSAPrivilegeType)object;
            return (privilege.getXmlString());
        }

        // Returns the name of the raw identifier.
        protected String getRawIdentifierName() {
            // This is the label for the kind of raw identifier held in this cache.
            return ("privilege");
        }
    }
}
