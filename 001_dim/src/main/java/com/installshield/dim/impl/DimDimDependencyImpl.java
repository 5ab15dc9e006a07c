package com.installshield.dim.impl;

import com.installshield.dim.IDimDimDependency;
import com.installshield.dim.IDimVersion;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * Implementation of DIM dependencies.
 */
class DimDimDependencyImpl extends AbstractDimDependency
    implements IDimDimDependency {

    /**
     * XML node representation for this class
     */
    public static final String ELEMENT_NAME = "DIMDependency";

    private String dimUuid;
    private DimVersionImpl minDimVersion;

    /**
     * Creates a DIM dependency object contained within a DIM.
     *
     * @param parent the DIM root of the DIM file tree
     */
    protected DimDimDependencyImpl(DeveloperInstallationManifestImpl parent) {
	super(parent, null);
	// This constructor leaves the uuid and minimum version null. Parsing or the setters must fill
	// them, and validateParse requires both.
	configureObject (null, null);
    }

    /**
     * Creates a DIM dependency object contained within a DIM.
     *
     * @param refId the reference identification
     * @param dimUuid the UUID for the dependent DIM
     * @param parent the DIM root of the DIM file tree
     */
    protected DimDimDependencyImpl(String refId, String dimUuid, DeveloperInstallationManifestImpl parent) {
	super(refId, parent, null);
	// A fresh version object is created, so minDimVersion is not null on this path and
	// writeInternal can write it.
	configureObject (dimUuid, new DimVersionImpl(parent, this));
    }

    /**
     * Creates all internal objects
     */
    private void configureObject (String dimUuid, DimVersionImpl ver) {
	this.dimUuid = dimUuid;
	this.minDimVersion = ver;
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

	super.parseAttribute(ad);

	String attr = ad.getLocalName();
	if (attr == null)
	    return;

	// The raw value is stored here. Blank and malformed uuids are rejected in validateParse.
	if (attr.equals("uuid"))
	    dimUuid = ad.getValue();
    }

    /**
     * Parse the child nodes associated with this object
     *
     * @param nd the child node to be parsed
     */
    protected void parseChildNode(IDimXmlNode nd)
	throws DimParseException {

	super.parseChildNode(nd);

	String child = nd.getLocalName();
	if (child == null)
	    return;

	// <minVersion> element
	if (child.equals("minVersion")) {
	    // The version is parsed into a local and assigned only once parse returns, so a failing
	    // parse keeps the previous value. A repeated minVersion replaces the earlier one.
	    DimVersionImpl version = new DimVersionImpl(getDimImpl(), this);
	    version.parse(nd);
	    minDimVersion = version;
	}
    }

    /**
     * Validates that this object was parsed correctly.  Does checks to make
     * sure that this object contains all required attributes
     * and/or child nodes.
     *
     * @param nd the <code>&lt;DIMDependency&gt;</code> node descriptor
     * @exception DimParseException if any required elements or attributes are missing
     * or invalid
     */
    protected void validateParse(IDimXmlNode nd)
	throws DimParseException {

	super.validateParse(nd);

	// uuid attribute - correct form is handled here
	if ((dimUuid == null) || (dimUuid.trim().length() == 0))
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"parseError.missingAttribute",
		new String[] { nd.getLocalName(), "uuid" }));
	else if (!DimUtils.isValidUuid(dimUuid))
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"invalidUuidType",
		new String[] { "uuid", dimUuid }));

	// <minVersion> element
	if (null == minDimVersion)
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"parseError.missingChild",
		new String[] { nd.getLocalName(), "minVersion" }));
    }

    /**
     * Returns the UUID of the dependent DIM
     */
    public String getDimUuid () {
	return dimUuid;
    }

    /**
     * Sets the UUID of the dependent DIM
     *
     * @param uuid the UUID for the dependent DIM
     */
    public void setDimUuid (String uuid) {
	// These are the same blank and format checks as in validateParse, so a uuid set here passes
	// validation. On failure dimUuid is unchanged and the error goes to handleAsThrowable.
	try {
	    // valid UUID check
	    if (uuid == null || uuid.trim().length() == 0)
		throw new IllegalArgumentException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "invalidParameter.empty",
		    new String[] { "uuid" }));
	    else if (!DimUtils.isValidUuid(uuid))
		throw new IllegalArgumentException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "invalidUuidType",
		    new String[] { "uuid", uuid }));
	    
	    dimUuid = uuid;
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Sets the minimum DIM version number that will pass the dependency
     * from a major and minor version
     *
     * @param majVer the major version
     * @param minVer the minor version
     */
    public void setMinimumDimVersion (String majVer, String minVer) {
	try {
	    // Version objects are built with this dependency as their parent. A failure in the
	    // constructor or the setter leaves minDimVersion unchanged.
	    setMinimumDimVersion(new DimVersionImpl(majVer, minVer, getDimImpl(), this));
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Sets the minimum DIM version number that will pass the dependency
     * from a major, minor and micro version
     *
     * @param majVer the major version
     * @param minVer the minor version
     * @param microVer the micro version
     */
    public void setMinimumDimVersion (String majVer, String minVer, String microVer) {
	try {
	    setMinimumDimVersion(new DimVersionImpl(majVer, minVer, microVer, getDimImpl(), this));
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Sets the minimum DIM version number that will pass the dependency
     * from a major, minor, micro and build version
     *
     * @param majVer the major version
     * @param minVer the minor version
     * @param microVer the micro version
     * @param buildVer the build version
     */
    public void setMinimumDimVersion (String majVer, String minVer, String microVer, String buildVer) {
	try {
	    setMinimumDimVersion(new DimVersionImpl(majVer, minVer, microVer, buildVer, getDimImpl(), this));
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Sets the minimum DIM version number that will pass the dependency
     */
    protected void setMinimumDimVersion(DimVersionImpl ver) {
	// Null is rejected, so writeInternal has a version to write after any successful set.
	try {
	    // no null
	    if (ver == null)
		throw new IllegalArgumentException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "invalidParameter.null",
		    new String[] { "version" }));

	    minDimVersion = ver;
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Returns the minimum required version of the dependent DIM
     */
    public IDimVersion getMinimumDimVersion() {
	return minDimVersion;
    }

    /**
     * Writes attributes associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeAttributes(IDimXmlTextWriter tw)
	throws DimWriteException {

	super.writeAttributes(tw);

	// uuid attribute
	tw.writeRequiredAttributeString("uuid", dimUuid);
    }

    /**
     * Writes child elements associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeInternal(IDimXmlTextWriter tw)
	throws DimWriteException {

	super.writeInternal(tw);

	// <minVersion> element
	tw.writeStartElement("minVersion");
	// Precondition: minDimVersion is non-null. That holds after the refId constructor, after a
	// parse that passed validateParse, or after a successful set.
	minDimVersion.write (tw);
	tw.writeEndElement();
    }
}
