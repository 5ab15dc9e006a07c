/*
 * Models one file entry of the manifest: a uuid, an optional refId, a source path, file
 * attributes, optional registry-free COM data, an optional version, comments and a COM
 * registration mode. Objects are built with defaults or filled from an XML node by parse, and they
 * are written back by write using the same element and attribute names. configureObject is where
 * all eight fields are assigned together, called by both the constructor and parse. The uuid is
 * mirrored in the manifest's uuid cache and the refId in the file cache, so setUuid, setRefId and
 * delete keep those caches in step. Deletion is split into validateDeletion and delete, and each
 * of them is passed on to the attributes and to any registry-free COM child.
 */
package com.installshield.dim.impl;

import com.installshield.dim.COMRegistrationType;
import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileAttributes;
import com.installshield.dim.IDimRegistryFreeCOMInfo;
import com.installshield.dim.IDimVersion;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

class DimFileImpl extends AbstractDimObject implements IDimFile {

    // defaults for optional pieces of file data
    private static final String DEFAULT_REF_ID_VALUE = null;
    /**
     * The source path defaults to "" rather than null, so write always has a string for the
     * sourcePath element even before any path is set.
     */
    private static final String DEFAULT_SOURCE_PATH_VALUE = "";
    private static final String DEFAULT_COMMENTS_VALUE = null;
    private static final COMRegistrationType DEFAULT_COM_REGISTRATION_VALUE = COMRegistrationType.NONE;
     
    // cached fields
    private String uuid;
    private String refId;
    /**
     * Never null: the constructor and parse both supply a DimFileAttributesImpl, and
     * setFileAttributes rejects null, so validateDeletion, delete and write call it without a
     * check.
     */
    private DimFileAttributesImpl fileAttribs;
    /**
     * Null until addRegistryFreeCOMInfo or a regFreeCOM element creates it; every use below checks
     * it for null first.
     */
    private DimRegistryFreeCOMInfoImpl regFreeCOMInfo;
    private String sourcePath;
    /**
     * Null means the file has no version, and write then leaves out the version element.
     */
    private DimVersionImpl version;
    private String comments;
    /**
     * Never null: it defaults to NONE, parse assigns only one of the four known values, and
     * setCOMRegistrationType rejects null.
     */
    private COMRegistrationType comRegType;

    // constructors
    protected DimFileImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {

        // pass to alternate constructor
        this("", dimImpl, parent);
    }
    /**
     * The uuid is stored without being registered; createFile in the file cache registers it
     * before calling this. The two-argument constructor passes "" as the uuid.
     */
    protected DimFileImpl(String uuid, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        super(dimImpl, parent);
        
        // configure object with defaults
        configureObject(uuid, DEFAULT_REF_ID_VALUE, new DimFileAttributesImpl(dimImpl, this), null, DEFAULT_SOURCE_PATH_VALUE, null, DEFAULT_COMMENTS_VALUE, DEFAULT_COM_REGISTRATION_VALUE);
    }
    /**
     * Assigning everything in one call lets parse collect values in locals and commit them only
     * after validation and child parsing have finished without throwing.
     */
    private void configureObject(String uuid, String refID, DimFileAttributesImpl fileAttribs, DimRegistryFreeCOMInfoImpl regFreeCOMInfo, String sourcePath, DimVersionImpl version, String comments, COMRegistrationType comRegType) {
        this.uuid = uuid;
        this.refId = refID;
        this.fileAttribs = fileAttribs;
        this.regFreeCOMInfo = regFreeCOMInfo;
        this.sourcePath = sourcePath;
        this.version = version;
        this.comments = comments;
        this.comRegType = comRegType;
    }

    // xml serialization support
    protected void parse(IDimXmlNode node) throws DimParseException {

        // prepare for parsing
        String uuid = null;
        // These locals start at the constructor's defaults, except fileAttribs, which stays null
        // so that a missing fileAttributes element can be detected and filled in after the loop.
        String refId = null;
        DimFileAttributesImpl fileAttribs = null;
        DimRegistryFreeCOMInfoImpl regFreeCOMInfo = null;
        String sourcePath = DEFAULT_SOURCE_PATH_VALUE;
        DimVersionImpl version = null;
        String comments  = DEFAULT_COMMENTS_VALUE;
        COMRegistrationType comRegType = DEFAULT_COM_REGISTRATION_VALUE;
        
        // parse required attributes
        Enumeration attribEnum = node.attributes();
        // Only the uuid, refID and COMRegistration attributes are read, and any other attribute is
        // ignored. The XML name is refID, while the Java field is refId.
        while (attribEnum.hasMoreElements()) {
            IDimXmlAttribute attrib = (IDimXmlAttribute)attribEnum.nextElement();
            String localName = attrib.getLocalName();

            // parse by attribute
            if (localName.equals("uuid")) {

                // save value
                uuid = attrib.getValue();
            }
            else if (localName.equals("refID")) {

                // save value
                refId = attrib.getValue();
            }
            else if (localName.equals("COMRegistration")) {

                // read string value
                String strValue = attrib.getValue();
 
                // parse and validate enumeration value
                if (COMRegistrationType.NONE.getXmlString().equals(strValue)) {

                    // set enumeration value
                    comRegType = COMRegistrationType.NONE;
                }
                else if (COMRegistrationType.EXTRACT_AT_BUILD.getXmlString().equals(strValue)) {

                    // set enumeration value
                    comRegType = COMRegistrationType.EXTRACT_AT_BUILD;
                }
                else if (COMRegistrationType.SELF_REGISTER.getXmlString().equals(strValue)) {

                    // set enumeration value
                    comRegType = COMRegistrationType.SELF_REGISTER;
                }
                else if (COMRegistrationType.REGISTRY_FREE.getXmlString().equals(strValue)) {

                    // set enumeration value
                    comRegType = COMRegistrationType.REGISTRY_FREE;
                }
                else {
                    // Any COMRegistration value that matches none of the four XML strings fails
                    // the whole parse, with the attribute name and the offending value as message
                    // arguments.
                    throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[] { localName, strValue }));
                }
            }
        }

        // validate parsed data
        if (null == uuid || uuid.trim().length() == 0) {
            // uuid is required and must contain non-whitespace. refID may be absent, but when
            // present it must not be blank; for example refID=" " fails here.
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] { node.getLocalName(), "uuid" }));
        }
        else if (refId != null && refId.trim().length() == 0) {
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] { node.getLocalName(), "refID" }));
        }
        

        // register uuid
        try {
            // The uuid is registered before the child elements are parsed, so a uuid that the
            // cache refuses stops the parse early; any exception is rewrapped as
            // DimParseException.
            getUuidCache().addUuid(uuid, "uuid");
        }
        catch (Exception e) {
            throw new DimParseException(e);
        }

        // parse sub elements
        Enumeration childEnum = node.children();
        while (childEnum.hasMoreElements()) {
            IDimXmlNode child = (IDimXmlNode)childEnum.nextElement();
            String localName = child.getLocalName();
            // Children without a local name are skipped, and unknown element names are ignored.
            if (localName != null) {

	            // parse by element
                if (localName.equals("sourcePath")) {
                    // If an element repeats, the last one wins; the same holds for the child
                    // objects below, where each new one replaces the one built before it.
                    sourcePath = child.getInnerText();
                }
                else if (localName.equals("fileAttributes")) {

                    // create attributes element
                    fileAttribs = new DimFileAttributesImpl(getDimImpl(), this);

                    // parse it
                    fileAttribs.parse(child); 
                }
                else if (localName.equals("regFreeCOM")) {

                    // create registry-free COM element
                    regFreeCOMInfo = new DimRegistryFreeCOMInfoImpl(getDimImpl(), this);

                    // parse it
                    regFreeCOMInfo.parse(child); 
                }
                else if (localName.equals("version")) {

                    // create element
                    version = new DimVersionImpl(getDimImpl(), this);

                    // parse it
                    version.parse(child); 
                }
                else if (localName.equals("comments")) {

                    // save comments string
                    comments = child.getInnerText();
                }
            }
		}

        // configure object with parsed data
        if (fileAttribs == null) {
            // A node without a fileAttributes element still gets an empty attributes object, which
            // keeps fileAttribs non-null.
            fileAttribs = new DimFileAttributesImpl(getDimImpl(), this);
        }
        configureObject(uuid, refId, fileAttribs, regFreeCOMInfo, sourcePath, version, comments, comRegType); 
    }
    protected void validateDeletion() throws DimException {
        // The superclass checks run first, then the attributes, then any registry-free COM data;
        // the first one to throw stops validation.
        super.validateDeletion();

        // delegate to children
        fileAttribs.validateDeletion();
        if (regFreeCOMInfo != null) {
            regFreeCOMInfo.validateDeletion();
        }
    }
    protected void delete() throws DimException {
        // The uuid is removed from the cache only after the superclass and the children have been
        // deleted, so a failure in any of them leaves the uuid registered.
        super.delete();

        // delegate to children
        fileAttribs.delete();
        if (regFreeCOMInfo != null) {
            regFreeCOMInfo.delete();
        }

        // unregister uuid
        getUuidCache().removeUuid(uuid);
    }

    // represents a unique ID
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) throws DuplicateKeyException {
        try {
            // validate
            if (null != uuid && uuid.trim().length() > 0) {                
                // update associations
                if (!uuid.equals(this.uuid)) {
                    // For a changed uuid, the new value is added to the cache before the old one
                    // is removed, so a duplicate fails while the old uuid is still registered.
                    // Setting the current uuid again does nothing.
                    getUuidCache().addUuid(uuid, "uuid");     
                    getUuidCache().removeUuid(this.uuid);
                    changeUniqueIdentifier(uuid, this.uuid, "uuid");
                    this.uuid = uuid;
                }
            }
            else {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] { "uuid" }));
            }
        }
        catch (Throwable t) {
            // Every failure, including the IllegalArgumentException raised for a null or blank
            // uuid, is passed to handleAsDuplicateKeyException.
            handleAsDuplicateKeyException(t);
        }
    }

    public String getRefId() {
        return refId;
    }
    public void setRefId(String refId) throws DimException {
        try {
            // The file cache moves the entry first, and the field is assigned only if that call
            // returns, so a rejected refId leaves the old one in place.
            getFileCache().changeRefId(refId, this.refId, this);

            // save value
            this.refId = refId;
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }
    public String getSourcePath() {
        return sourcePath;
    }
    public void setSourcePath(String sourcePath) {
        try {
            // A null or blank path is rejected, so once an object exists, callers cannot set the
            // path back to the "" default.
            if (sourcePath != null && sourcePath.trim().length() > 0) {
                this.sourcePath = sourcePath;
            }
            else {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] { "sourcePath" }));
            }
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }
    /**
     * Each overload builds a DimVersionImpl from the given parts and stores it through
     * setVersion(DimVersionImpl); any exception from the constructor goes to handleAsThrowable.
     */
    public void setVersion(String majorVersion, String minorVersion) {
        try {
            setVersion(new DimVersionImpl(majorVersion, minorVersion, getDimImpl(), this));
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }
    public void setVersion(String majorVersion, String minorVersion, String buildNumber) {
        try {
            setVersion(new DimVersionImpl(majorVersion, minorVersion, buildNumber, getDimImpl(), this));
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }
    public void setVersion(String majorVersion, String minorVersion, String buildNumber, String revisionNumber) {
        try {
            setVersion(new DimVersionImpl(majorVersion, minorVersion, buildNumber, revisionNumber, getDimImpl(), this));
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }
    /**
     * Null is rejected here, so a version is cleared only through removeVersion.
     */
    protected void setVersion(DimVersionImpl version) {
        try {
            if (version != null) {
                this.version = version;
            }
            else {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "version" }));
            }
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }
    public IDimVersion getVersion() {
        return version;
    }
    public void removeVersion() {
        // Clearing the field makes write leave out the version element.
        this.version = null;
    }
    public void addRegistryFreeCOMInfo() {
        // generates and registers a UUID for the new registry-free COM element
        if (regFreeCOMInfo == null) {
           // Does nothing if COM data already exists. A fresh UID is registered under the
           // "manifestFileUuid" type before the child is built; if a step throws and
           // handleAsThrowable returns, the field is reset to null.
           try {
              String fileid = UIDUtil.getUIDUtil().createUIDAsString();
              getUuidCache().addUuid(fileid, "manifestFileUuid");
              regFreeCOMInfo = new DimRegistryFreeCOMInfoImpl(fileid, getDimImpl(), this);
           }
           catch (Throwable t) {
               handleAsThrowable(t);
               regFreeCOMInfo = null;
           }
       }
    }

    public IDimRegistryFreeCOMInfo getRegistryFreeCOMInfo() {
        return regFreeCOMInfo;
    }
    public void removeRegistryFreeCOMInfo() throws DimException {
        try {
            // Validation runs before anything changes, so a failed check leaves the child
            // attached. The field is cleared before delete runs, so this file no longer exposes
            // the child even if delete throws.
            if (this.regFreeCOMInfo != null) {

                // cache impl reference for deletion
                DimRegistryFreeCOMInfoImpl regFreeCOMInfo = this.regFreeCOMInfo;

                // validate that the impl may be deleted
                regFreeCOMInfo.validateDeletion();

                // clear reference before deleting
                this.regFreeCOMInfo = null;

                // delegate deletion to impl
                regFreeCOMInfo.delete();
            }
        }
        catch (Throwable t) {
            // Exceptions from validation or deletion go to handleAsDimException, in line with the
            // DimException this method declares.
            handleAsDimException(t);
        }
    }
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        // null is accepted, and write then leaves out the comments element.
        this.comments = comments;
    }
    public COMRegistrationType getCOMRegistrationType() {
        return comRegType;
    }
    public void setCOMRegistrationType(COMRegistrationType type) {
        // Rejecting null matters because write calls comRegType.getXmlString() every time.
        try {
            if (type != null) {
                this.comRegType = type;
            }
            else {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "type" }));
            }
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
    }

    // methods used to associate child objects
    protected void setFileAttributes(DimFileAttributesImpl fileAttribs) {
        // Unlike the public setters, this throws IllegalArgumentException directly instead of
        // passing it to a handler.
        if (fileAttribs != null) {
            this.fileAttribs = fileAttribs;
        }
        else {
            throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "fileAttribs" }));
        }
    }
    public IDimFileAttributes getFileAttributes() {
        return fileAttribs;
    }

    // xml serialization methods
    protected void write(IDimXmlTextWriter writer) throws DimWriteException {
        // uuid is always written. refID is written only when non-blank, matching parse, which
        // rejects a blank refID.
        writer.writeRequiredAttributeString("uuid", uuid);
        if (refId != null && refId.trim().length() > 0) {
            writer.writeAttributeString("refID", refId, DEFAULT_REF_ID_VALUE);
        }
        // The NONE default's XML string is passed to the writer alongside the current value.
        writer.writeAttributeString("COMRegistration", comRegType.getXmlString(), DEFAULT_COM_REGISTRATION_VALUE.getXmlString());
        // sourcePath and fileAttributes are always written; regFreeCOM, version and comments
        // follow in that order, each only when set. parse accepts the children in any order.
        writer.writeStartElement("sourcePath");
        writer.writeString(sourcePath);
        writer.writeEndElement();
        writer.writeStartElement("fileAttributes");
        fileAttribs.write(writer);
        writer.writeEndElement();
        if (regFreeCOMInfo != null) {
            writer.writeStartElement("regFreeCOM");
            regFreeCOMInfo.write(writer);
            writer.writeEndElement();
        }
        if (version != null) {
            writer.writeStartElement("version");
            version.write(writer);
            writer.writeEndElement();
        }
        if (comments != null) {
            writer.writeStartElement("comments");
            writer.writeString(comments);
            writer.writeEndElement();
        }
    }
}
