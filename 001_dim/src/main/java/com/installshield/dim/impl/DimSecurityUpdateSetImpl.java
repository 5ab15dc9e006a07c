/*
 * Describes one security update: group accounts, user accounts and Windows LSA privilege updates,
 * each held in its own name-keyed SystemAccountCache, plus an optional link to one associated
 * file. The file link is kept two ways, as a reference id string and as a resolved IDimFile, and
 * is registered with the file cache from getFileCache. Parsing only queues the id;
 * getAssociatedFileInternal later resolves it by matching ids among the files that cache reports
 * as referenced by this set. Each kind has create, get, delete and list methods that work on its
 * own cache. Writing emits the associatedFile attribute, then groups, users and privilege updates
 * in that order.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimGroupAccount;
import com.installshield.dim.IDimSecurityUpdateSet;
import com.installshield.dim.IDimSystemAccount;
import com.installshield.dim.IDimUserAccount;
import com.installshield.dim.IDimWindowsLSAPrivilegeUpdate;
import com.installshield.dim.WindowsLSAPrivilegeUpdateOperationType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimSecurityUpdateSetImpl extends AbstractDimConfigurationSet
                               implements IDimSecurityUpdateSet {

    public final static String ELEMENT_NAME = "securityUpdateSet";

    /**
     * Reference id of the associated file, set from the parsed attribute or from setAssociatedFile
     * and used to resolve associatedFile lazily.
     */
    private String associatedFileRefId;
    /**
     * The resolved file, or null until getAssociatedFileInternal finds a referenced file whose ref
     * id matches associatedFileRefId.
     */
    private IDimFile associatedFile;

    /**
     * Three separate caches, so one name can exist once as a group, once as a user and once as a
     * privilege update without a key clash.
     */
    private SystemAccountCache groupAccounts;
    private SystemAccountCache userAccounts;
    private SystemAccountCache privilegeUpdateAccounts;

    protected DimSecurityUpdateSetImpl(DeveloperInstallationManifestImpl dimImpl,
                                       AbstractDimObject parent) {
        super("", dimImpl, parent);
        initialize();
    }

    protected DimSecurityUpdateSetImpl(String uuid,
                                       DeveloperInstallationManifestImpl dimImpl,
                                       AbstractDimObject parent) {
        super(uuid, dimImpl, parent);
        initialize();
    }

    private void initialize() {
        // Starts unresolved; associatedFileRefId keeps Java's default of null until parsed or set.
        this.associatedFile = null;
        this.groupAccounts = new SystemAccountCache();
        this.userAccounts = new SystemAccountCache();
        this.privilegeUpdateAccounts = new SystemAccountCache();
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }
    
    /**
     * @see AbstractDimObject#parseAttribute
     */
    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
        super.parseAttribute(attribute);
        // Only the associatedFile attribute is handled here; an empty or whitespace-only value is
        // a parse error naming this element and the attribute.
        if ("associatedFile".equals(attribute.getLocalName())) {
            String refId = attribute.getValue();
            if ((refId == null) || (refId.trim().length() == 0)) {
                throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                            "parseError.emptyAttribute",
                                                                            new String[] {getElementName(),
                                                                                          "associatedFile"}));
            }
            // The id is queued with the file cache rather than resolved now, and it is remembered
            // so a later lookup can match it.
            getFileCache().queueFileReference(refId, this);
            associatedFileRefId = refId;
        }
    }
    
    /**
     * @see AbstractDimObject#parseChildNode
     */
    protected void parseChildNode (IDimXmlNode node) throws DimParseException {
        // Each recognised child is parsed into its bean before being stored, so the key is the
        // name read from the XML; a name repeated within the same kind becomes DimParseException,
        // and other child names add nothing here.
        super.parseChildNode(node);
        String localName = node.getLocalName();
        if (localName != null) {
            if (localName.equals("groupAccount")) {
                DimGroupAccountImpl accountBean =
                    new DimGroupAccountImpl(getDimImpl(), this);
                accountBean.parse(node);
	        try {
	            groupAccounts.store(accountBean);
	        }
	        catch (DuplicateKeyException dke) {
	            throw new DimParseException(dke);
	        }
            }
            else if (localName.equals("userAccount")) {
                DimUserAccountImpl accountBean =
                    new DimUserAccountImpl(getDimImpl(), this);
                accountBean.parse(node);
                try {
                    userAccounts.store(accountBean);
                }
                catch (DuplicateKeyException dke) {
                    throw new DimParseException(dke);
                }
            }
            else if (localName.equals("windowsLSAPrivilegeUpdate")) {
                DimWindowsLSAPrivilegeUpdateImpl accountBean =
                    new DimWindowsLSAPrivilegeUpdateImpl(getDimImpl(), this);
                accountBean.parse(node);
                try {
                    privilegeUpdateAccounts.store(accountBean);
                }
                catch (DuplicateKeyException dke) {
                    throw new DimParseException(dke);
                }
            }
        }
    }

    /**
     * @see AbstractDimObject#delete
     */
    protected void delete() throws DimException {
        super.delete();
        // Releases this set's file reference after the superclass delete, so the file cache no
        // longer holds this set as a referrer of that file.
        removeAssociatedFileInternal();
    }

    /**
     * @see IDimSecurityUpdateSet#setAssociatedFile
     */
    public void setAssociatedFile (IDimFile associatedFile) {
        try {
            if (associatedFile == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.null",
                                                                                  new String[] {"file"}));
            }

            // A file with a null or blank ref id gets a newly created reference id written onto
            // it, so the associatedFile attribute later has a value.
            String refId = associatedFile.getRefId();
            if ((refId == null) || (refId.trim().length() == 0)) {
                refId = ReferenceUtil.getReferenceUtil().createReferenceId();
                associatedFile.setRefId(refId);
            }
            
            DimFileCache fileCache = getFileCache();
            // Resolving the old file first lets its reference be dropped before the new one is
            // added; passing the current file again removes its reference and then re-adds it.
            IDimFile oldAssociatedFile = getAssociatedFileInternal();
            if (oldAssociatedFile != null) {
                fileCache.removeReference(oldAssociatedFile, this);
            }
            fileCache.addReference(associatedFile, this);
            // The id and the resolved file are updated last, after the file cache calls.
            associatedFileRefId = refId;

            this.associatedFile = associatedFile;
        }
        catch (Throwable t) {
            // Any failure, including the IllegalArgumentException for a null file, goes to
            // handleAsThrowable.
            handleAsThrowable(t);
        }
    }

    /**
     * @see IDimSecurityUpdateSet#getAssociatedFile
     */
    public IDimFile getAssociatedFile () {
        try {
            return getAssociatedFileInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    private IDimFile getAssociatedFileInternal() {
        // Resolution is lazy and cached: once a match is found the field is set, and later calls
        // skip the search.
        if (associatedFile == null) {
            IDimFile[] referencedFiles = getFileCache().getReferencedFiles(this);

            // The loop stops at the first file whose ref id equals associatedFileRefId; a null
            // array or no match leaves the result null. For example, when associatedFileRefId is
            // null nothing can match, because equals(null) is false.
            for (int i = 0; (associatedFile == null)
                         && (referencedFiles != null) && (i < referencedFiles.length); i++) {

                IDimFile currentFile = referencedFiles[i];
                String refId = currentFile.getRefId();
                if ((refId != null) && refId.equals(associatedFileRefId)) {
                    associatedFile = currentFile;
                }
            }
        }
        return associatedFile;
    }    

    /**
     * @see IDimSecurityUpdateSet#removeAssociatedFile
     */
    public void removeAssociatedFile () {
        try {
            removeAssociatedFileInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }

    private void removeAssociatedFileInternal() {
        // Resolving first means a file known only by its queued id is still found and unlinked;
        // when nothing resolves, both fields are left as they are.
        IDimFile oldAssociatedFile = getAssociatedFileInternal();
        if (oldAssociatedFile != null) {
            getFileCache().removeReference(oldAssociatedFile, this);
            // Both fields are cleared, so neither a later lookup nor writeAttributes brings the
            // old file back.
            associatedFile = null;
            associatedFileRefId = null;
        }
    }

    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimGroupAccount createGroupAccount(String name)
                                throws DuplicateKeyException {
        try {
            // A null or blank name is rejected; a name already in groupAccounts makes store throw
            // DuplicateKeyException, and both cases go to handleAsDuplicateKeyException.
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }

            DimGroupAccountImpl newGroupAccount =
                new DimGroupAccountImpl(name, getDimImpl(), this);
            groupAccounts.store(newGroupAccount);
            return newGroupAccount;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimGroupAccount getGroupAccount(String name) {
        try {
            // Blank names are rejected, not looked up; the lookup covers groupAccounts only.
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }
            
            return (IDimGroupAccount) groupAccounts.retrieve(name);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public void deleteGroupAccount(IDimGroupAccount groupAccount) throws DimException {
        try {
            // Null is ignored; validation runs before removal, so a refused deletion leaves the
            // account cached, and the account's own delete runs last.
            if (groupAccount != null) {
                ((AbstractDimSystemAccount) groupAccount).validateDeletion();
                groupAccounts.remove(groupAccount);
                ((AbstractDimSystemAccount) groupAccount).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimGroupAccount[] getGroupAccounts () {
        try {
            return getGroupAccountsInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    private IDimGroupAccount[] getGroupAccountsInternal() {
        // Returns a new array on each call, in the cache's enumeration order; an empty cache gives
        // length zero.
        IDimGroupAccount[] groupArray = new IDimGroupAccount[groupAccounts.size()];
        int i = 0;

        Enumeration elements = groupAccounts.elements();
        while (elements.hasMoreElements()) {
            groupArray[i++] = (IDimGroupAccount) elements.nextElement();
        }

        return groupArray;
    }

    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimUserAccount createUserAccount(String name)
                           throws DuplicateKeyException {
        try {
            // Same rules as createGroupAccount, but checked against userAccounts only, so a user
            // may share a name with a group.
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }
            
            DimUserAccountImpl newUserAccount =
                new DimUserAccountImpl(name, getDimImpl(), this);
            userAccounts.store(newUserAccount);
            return newUserAccount;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimUserAccount getUserAccount(String name) {
        try {
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }
            
            return (IDimUserAccount) userAccounts.retrieve(name);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public void deleteUserAccount(IDimUserAccount userAccount) throws DimException {
        try {
            // Same order as deleteGroupAccount: validate, remove from userAccounts, then delete.
            if (userAccount != null) {
                ((AbstractDimSystemAccount) userAccount).validateDeletion();
                userAccounts.remove(userAccount);
                ((AbstractDimSystemAccount) userAccount).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }
    
    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimUserAccount[] getUserAccounts() {
        try {
            return getUserAccountsInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    private IDimUserAccount[] getUserAccountsInternal() {
        IDimUserAccount[] userArray = new IDimUserAccount[userAccounts.size()];
        int i = 0;

        Enumeration elements = userAccounts.elements();
        while (elements.hasMoreElements()) {
            userArray[i++] = (IDimUserAccount) elements.nextElement();
        }

        return userArray;
    }

    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimWindowsLSAPrivilegeUpdate createWindowsLSAPrivilegeUpdate (String name, WindowsLSAPrivilegeUpdateOperationType operationType) throws DuplicateKeyException {
        try {
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }
            // Both a non-blank name and a non-null operation type are required before the
            // privilege update is built; the name becomes its key in privilegeUpdateAccounts.
            if (operationType == null) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.null",
                                                                                  new String[] {"operationType"}));
            }

            DimWindowsLSAPrivilegeUpdateImpl newPrivilegeUpdate =
                new DimWindowsLSAPrivilegeUpdateImpl(name, operationType, getDimImpl(), this);
            // A name already in this cache makes store throw DuplicateKeyException, which is
            // passed to handleAsDuplicateKeyException.
            privilegeUpdateAccounts.store(newPrivilegeUpdate);
            return newPrivilegeUpdate;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimWindowsLSAPrivilegeUpdate getWindowsLSAPrivilegeUpdate (String name) {
        try {
            if ((name == null) || (name.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"name"}));
            }

            // Looked up by name in the privilege update cache only.
            return (IDimWindowsLSAPrivilegeUpdate) privilegeUpdateAccounts.retrieve(name);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }
                               
    /**
     * @see IDimSecurityUpdateSet
     */
    public void deleteWindowsLSAPrivilegeUpdate (IDimWindowsLSAPrivilegeUpdate windowsLSAPrivilegeUpdate) throws DimException {
        try {
            // Privilege updates are cast to AbstractDimSystemAccount for validation and delete,
            // following the same validate, remove, delete order as accounts; null is ignored.
            if (windowsLSAPrivilegeUpdate != null) {
                ((AbstractDimSystemAccount) windowsLSAPrivilegeUpdate).validateDeletion();
                privilegeUpdateAccounts.remove(windowsLSAPrivilegeUpdate);
                ((AbstractDimSystemAccount) windowsLSAPrivilegeUpdate).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }

    /**
     * @see IDimSecurityUpdateSet
     */
    public IDimWindowsLSAPrivilegeUpdate[] getWindowsLSAPrivilegeUpdates () {
        try {
            return getWindowsLSAPrivilegeUpdatesInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    private IDimWindowsLSAPrivilegeUpdate[] getWindowsLSAPrivilegeUpdatesInternal() {
        IDimWindowsLSAPrivilegeUpdate[] lsaArray =
            new IDimWindowsLSAPrivilegeUpdate[privilegeUpdateAccounts.size()];
        int i = 0;

        Enumeration elements = privilegeUpdateAccounts.elements();
        while (elements.hasMoreElements()) {
            lsaArray[i++] = (IDimWindowsLSAPrivilegeUpdate) elements.nextElement();
        }

        return lsaArray;
    }

    /**
     * @see AbstractDimObject
     */
    protected void writeAttributes (IDimXmlTextWriter xmlWriter) throws DimWriteException {
        super.writeAttributes(xmlWriter);
        // The attribute holds the resolved file's current ref id, not associatedFileRefId; if no
        // file resolves, the attribute is omitted.
        IDimFile associatedFile = getAssociatedFileInternal();
        if (associatedFile != null) {
            xmlWriter.writeRequiredAttributeString("associatedFile",
                                                   associatedFile.getRefId());
        }
    }
    
    /**
     * @see AbstractDimObject
     */
    protected void writeInternal(IDimXmlTextWriter xmlWriter) throws DimWriteException {
        super.writeInternal(xmlWriter);

        // Children are written groups first, then users, then privilege updates, each in an
        // element named by its own getElementName.
        if (groupAccounts.isEmpty() == false) {
            Enumeration groupAccountsEnumeration = groupAccounts.elements();
            while (groupAccountsEnumeration.hasMoreElements()) {
                DimGroupAccountImpl groupAccountBean =
                    (DimGroupAccountImpl) groupAccountsEnumeration.nextElement();
                xmlWriter.writeStartElement(groupAccountBean.getElementName());
                groupAccountBean.write(xmlWriter);
                xmlWriter.writeEndElement();
            }
        }
        
        if (userAccounts.isEmpty() == false) {
            Enumeration userAccountsEnumeration = userAccounts.elements();
            while (userAccountsEnumeration.hasMoreElements()) {
                DimUserAccountImpl userAccountBean =
                    (DimUserAccountImpl) userAccountsEnumeration.nextElement();
                xmlWriter.writeStartElement(userAccountBean.getElementName());
                userAccountBean.write(xmlWriter);
                xmlWriter.writeEndElement();
            }
        }

        if (privilegeUpdateAccounts.isEmpty() == false) {
            Enumeration privilegeUpdateEnumeration = privilegeUpdateAccounts.elements();
            while (privilegeUpdateEnumeration.hasMoreElements()) {
                DimWindowsLSAPrivilegeUpdateImpl privilegeUpdate =
                    (DimWindowsLSAPrivilegeUpdateImpl) privilegeUpdateEnumeration.nextElement();
                xmlWriter.writeStartElement(privilegeUpdate.getElementName());
                privilegeUpdate.write(xmlWriter);
                xmlWriter.writeEndElement();
            }
        }
    }

    /**
     * Keys are the name from IDimSystemAccount.getName, unchanged; every object stored here,
     * privilege updates included, must implement that interface for the cast to succeed.
     */
    private class SystemAccountCache extends DimObjectCache {
        protected String generateKey(String rawIdentifier) {
            return rawIdentifier;
        }

        protected String obtainRawIdentifier(Object object) {
            return ((IDimSystemAccount) object).getName();
        }

        protected String getRawIdentifierName() {
            return "name";
        }
    }
}
