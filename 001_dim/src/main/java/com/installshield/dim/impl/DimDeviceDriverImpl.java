package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimDeviceDriver;
import com.installshield.dim.IDimFile;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

/**
 * Implementation of Windows device drivers.
 */
class DimDeviceDriverImpl extends AbstractDimFileSet
    implements IDimDeviceDriver {

    /**
     * XML node representation for this class
     */
    public static final String ELEMENT_NAME = "deviceDriver";
    /**
     * These defaults are also passed to writeAttributeBoolean in writeAttributes, so the initial
     * field values and the defaults given to the writer stay in step.
     */
    private static final boolean DEFAULT_ALWAYS_OVERWRITE_EXISTING_VALUE = false;
    private static final boolean DEFAULT_REINSTALL_IF_INSTALLED_VALUE = false;

    private boolean alwaysOverwriteExisting = DEFAULT_ALWAYS_OVERWRITE_EXISTING_VALUE;
    private boolean reinstallIfInstalled = DEFAULT_REINSTALL_IF_INSTALLED_VALUE;
    /**
     * Records that a non-blank deviceDriverInfFile attribute was seen. Parsing only queues the
     * file, so validateParse checks this flag rather than the file cache.
     */
    private boolean infFileParsed = false;

    /**
     * Creates a device driver object contained within a DIM.
     *
     * @param dimParent the DIM root of the DIM file tree
     * @param parent the immediate parent of this object
     */
    protected DimDeviceDriverImpl(DeveloperInstallationManifestImpl dimParent, AbstractDimObject parent) {
	super(dimParent, parent);
    }

    /**
     * Creates a device driver object contained within a DIM.
     *
     * @param refId the reference identification
     * @param dimParent the DIM root of the DIM file tree
     * @param parent the immediate parent of this object
     */
    protected DimDeviceDriverImpl(String refId, DeveloperInstallationManifestImpl dimParent, AbstractDimObject parent) {
	super(refId, dimParent, parent);
    }

    /**
     * Returns the element name to be used
     */
    protected String getElementName() {
	return ELEMENT_NAME;
    }

    /**
     * Parse the attributes associated with this object
     *
     * @param ad the attribute to be parsed
     */
    protected void parseAttribute(IDimXmlAttribute ad)
	throws DimParseException {

	// The base class handles its own attributes first. Names this class does not recognise fall
	// through every branch and are ignored here.
	super.parseAttribute(ad);
	String attr = ad.getLocalName();
	if (attr == null)
	    return;

	// file reference strings - queue for processing later
	if (attr.equals("deviceDriverInfFile")) {
	    String reference = ad.getValue();
	    // A blank reference fails at once and is reported against the fixed element name. A
	    // missing attribute is caught later, in validateParse.
	    if ((null == reference) || (reference.trim().length() == 0))
		throw new DimParseException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "parseError.missingAttribute",
		    new String[] { ELEMENT_NAME, "deviceDriverInfFile" }));
	    else {
		getFileCache().queueFileReference(reference, this);
		infFileParsed = true;
	    }
	}
	else if (attr.equals("alwaysOverwriteExisting"))
	    alwaysOverwriteExisting = DimUtils.convertStringToBoolean(ad.getValue());
	else if (attr.equals("reinstallIfInstalled"))
	    reinstallIfInstalled = DimUtils.convertStringToBoolean(ad.getValue());
    }

    /**
     * Parse the child nodes associated with this object
     *
     * @param nd the child node to be parsed
     */
    protected void parseChildNode(IDimXmlNode nd)
	throws DimParseException {

	super.parseChildNode(nd);
    }

    /**
     * Validates that this object was parsed correctly.  Does checks to make
     * sure that this object contains all required attributes
     * and/or child nodes.
     *
     * @param nd the <code>&lt;deviceDriver&gt;</code> node descriptor
     * @exception DimParseException if any required elements or attributes are missing
     * or invalid
     */
    protected void validateParse(IDimXmlNode nd)
	throws DimParseException {

	super.validateParse(nd);

	// deviceDriverInfFile attribute
	if (!infFileParsed)
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"parseError.missingAttribute",
		new String[] { nd.getLocalName(), "deviceDriverInfFile" }));
    }

    /**
     * Delete this object.
     *
     * @exception DimException If this object cannot be deleted
     */
    protected void delete()
	throws DimException {

	// deleteFile refuses the inf file, so its reference is dropped here before the base deletion
	// runs.
	removeInfFileInternal();
	super.delete();
    }

    /**
     * Sets the inf file to be installed by the device driver, replacing
     * any current inf file
     *
     * @param infFile the inf file to be installed by the device driver
     */
    public void setInfFile(IDimFile infFile) {
	// Any failure, including the IllegalArgumentException below, is routed to handleAsThrowable.
	try {
	    // make sure a NULL argument is not passed
	    if (infFile == null)
		throw new IllegalArgumentException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "invalidParameter.null",
		    new String[] { "file" }));

	    // make sure the file has a refId
	    String refId = infFile.getRefId();
	    // A blank refId gets a generated one before the file is registered, because
	    // writeAttributes writes the inf file's refId as a required attribute.
	    if ((refId == null) || (refId.trim().length() == 0))
		infFile.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());

	    // remove the current inf file, if any
	    DimFileCache fileCache = getFileCache();
	    // Removing the old reference first keeps a single inf reference, since getInfFileInternal
	    // takes whichever file the cache lists first.
	    IDimFile currInfFile = getInfFileInternal();
	    if (currInfFile != null)
		fileCache.removeReference(currInfFile, this);

	    // now add it to the fileCache
	    fileCache.addReference(infFile, this);
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Returns the inf file to be installed by the device driver
     */
    public IDimFile getInfFile() {
	try {
	    return getInfFileInternal();
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	    // Reached only if handleAsThrowable returns without throwing.
	    return null;
	}
    }

    /**
     * The inf file is the first file the cache lists for this object. A null or empty list yields
     * null.
     */
    private IDimFile getInfFileInternal() {
	IDimFile file = null;
	IDimFile[] files = getFileCache().getReferencedFiles(this);
	if (files != null && files.length > 0)
	    file = files[0];
	return file;
    }

    private void removeInfFileInternal() {
	IDimFile infFile = getInfFileInternal();
	if (infFile != null)
	    getFileCache().removeReference(infFile, this);
    }

    /**
     * Deletes a file from the device driver shared files.  This will not delete
     * the inf file associated with the object
     *
     * @param file the file to be deleted
     */
    public void deleteFile(IDimFile file)
	throws DimException {

	// The check compares identity, not equals, so only the exact inf file object is refused. A
	// null file is passed straight on to deleteFileInternal.
	try {
	    // make sure this file is not the inf file
	    if (file != null && file == getInfFileInternal())
		throw new DimException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "DimDeviceDriverImpl.deleteError.infFile"));

	    deleteFileInternal(file);
	}
	catch (Throwable t) {
	    handleAsDimException(t);
	}
    }

    /**
     * Determines if the file considered for installation will overwrite
     * a newer existing file
     *
     * @return <code>true</code> if the file being installed will overwrite a newer version
     * <code>false</code>otherwise.
     * The default value of this property is <code>false</code>
     */
    public boolean isAlwaysOverwriteExisting() {
	return alwaysOverwriteExisting;
    }

    /**
     * Sets whether the file considered for installation will overwrite
     * a newer existing file
     *
     * @param alwaysOverwriteExisting set to <code>true</code> if the file being installed
     * will overwrite a newer version on the system, <code>false</code> otherwise.
     * The default value of this property is <code>false</code>
     */
    public void setAlwaysOverwriteExisting(boolean alwaysOverwriteExisting) {
	this.alwaysOverwriteExisting = alwaysOverwriteExisting;
    }

    /**
     * Determines if a device driver should be installed even if its files/system
     * state indicate that it is already installed
     *
     * @return <code>true</code> if the device driver should be reinstalled, even if
     * its files and system state indicate that it is already installed, <code>false</code>
     * otherwise.
     * The default value of this property is <code>false</code>
     */
    public boolean isReinstallIfInstalled() {
	return reinstallIfInstalled;
    }

    /**
     * Sets whether a device driver should be installed even if its files/system
     * state indicate that it is already installed
     *
     * @param reinstallIfInstalled <code>true</code> if the device driver should be reinstalled, even if
     * its files and system state indicate that it is already installed, <code>false</code>
     * otherwise.
     * The default value of this property is <code>false</code>
     */
    public void setReinstallIfInstalled(boolean reinstallIfInstalled) {
	this.reinstallIfInstalled = reinstallIfInstalled;
    }

    /**
     * Writes attributes associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeAttributes(IDimXmlTextWriter tw)
	throws DimWriteException {

	// Precondition: an inf file must be referenced by this object, because its refId is written as
	// the required deviceDriverInfFile value.
	super.writeAttributes(tw);

	// deviceDriverInfFile attribute
	tw.writeRequiredAttributeString(
	    "deviceDriverInfFile",
	    getInfFileInternal().getRefId());

	// alwaysOverwriteExisting attribute
	tw.writeAttributeBoolean(
	    "alwaysOverwriteExisting",
	    alwaysOverwriteExisting,
	    DEFAULT_ALWAYS_OVERWRITE_EXISTING_VALUE);

	// reinstallIfInstalled attribute
	tw.writeAttributeBoolean(
	    "reinstallIfInstalled",
	    reinstallIfInstalled,
	    DEFAULT_REINSTALL_IF_INSTALLED_VALUE);
    }

    /**
     * Writes child elements associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeInternal(IDimXmlTextWriter tw)
	throws DimWriteException {

	super.writeInternal(tw);

	// no child elements to write
    }
}
