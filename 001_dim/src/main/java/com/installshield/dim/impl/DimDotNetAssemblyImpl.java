package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimDotNetAssembly;
import com.installshield.dim.IDimDotNetAssemblyInfo;
import com.installshield.dim.IDimDotNetAssemblyInstallerClassInfo;
import com.installshield.dim.IDimFile;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

/**
 * Implementation of .NET assemblies.
 */
class DimDotNetAssemblyImpl extends AbstractDimFileSet
    implements IDimDotNetAssembly {

    /**
     * XML node representation for this class
     */
    public static final String ELEMENT_NAME = "dotNetAssembly";
    /**
     * Also passed as the default to writeAttributeBoolean in writeAttributes.
     */
    private static final boolean DEFAULT_CONTAINS_INSTALLER_CLASS_VALUE = false;

    /**
     * Set only when a non-blank dotNetAssemblyFile attribute is parsed. The file is merely queued
     * then, so validateParse checks this flag.
     */
    private boolean parsedAssemblyFile = false;

    private DimDotNetAssemblyInfoImpl assemblyInfo;
    private DimDotNetAssemblyInstallerClassInfoImpl installerClassInfo;
    private boolean containsInstallerClass = DEFAULT_CONTAINS_INSTALLER_CLASS_VALUE;

    /**
     * Creates a .NET assembly object contained within a DIM.
     *
     * @param dimParent the DIM root of the DIM file tree
     * @param parent the immediate parent of this object.
     */
    protected DimDotNetAssemblyImpl(DeveloperInstallationManifestImpl dimParent,
				    AbstractDimObject parent) {
	// This constructor leaves assemblyInfo null. It must come from a parsed assemblyInfo child,
	// which validateParse requires, before writeInternal can run.
	super(dimParent, parent);

	// create non-required objects internally
	this.installerClassInfo = new DimDotNetAssemblyInstallerClassInfoImpl(dimParent, this);
    }

    /**
     * Creates a .NET assembly object contained within a DIM.
     *
     * @param refId the reference identification
     * @param dimParent the DIM root of the DIM file tree
     * @param parent the immediate parent of this object.
     */
    protected DimDotNetAssemblyImpl(String refId,
				    DeveloperInstallationManifestImpl dimParent,
				    AbstractDimObject parent) {
	super(refId, dimParent, parent);

	// create internal objects
	configureObject (new DimDotNetAssemblyInfoImpl(dimParent, this),
			 new DimDotNetAssemblyInstallerClassInfoImpl(dimParent, this));
    }

    /**
     * Returns the element name to be used
     */
    protected String getElementName() {
	return ELEMENT_NAME;
    }

    /**
     * Creates all internal objects
     */
    private void configureObject (DimDotNetAssemblyInfoImpl asmInfo, DimDotNetAssemblyInstallerClassInfoImpl instClassInfo) {
	this.assemblyInfo = asmInfo;
	this.installerClassInfo = instClassInfo;
    }

    /**
     * Parse the attributes associated with this object
     *
     * @param ad the IDimXmlAttribute object that represents the attribute
     */
    protected void parseAttribute(IDimXmlAttribute ad)
	throws DimParseException {

	// Base attributes are handled first. Unrecognised names are ignored here.
	super.parseAttribute(ad);

	String attr = ad.getLocalName();
	if (attr == null)
	    return;

	// file reference strings - queue for processing later
	if (attr.equals("dotNetAssemblyFile")) {
		String reference = ad.getValue();
	    // A blank reference fails immediately and is named with the fixed element name. An absent
	    // attribute is caught in validateParse.
	    if ((null == reference) || (reference.trim().length() == 0))
		throw new DimParseException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "parseError.missingAttribute",
		    new String[] { ELEMENT_NAME, "dotNetAssemblyFile" }));
	    else {
		getFileCache().queueFileReference(reference, this);
		parsedAssemblyFile = true;
	    }
	}
	else if (attr.equals("containsInstallerClass"))
	    containsInstallerClass = DimUtils.convertStringToBoolean(ad.getValue());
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

	// <assemblyInfo> element
	if (child.equals("assemblyInfo")) {
	    // Parsed into a local first, so a failing parse leaves the current assemblyInfo. A later
	    // duplicate element replaces an earlier one.
	    DimDotNetAssemblyInfoImpl info = new DimDotNetAssemblyInfoImpl(getDimImpl(), this);
	    info.parse(nd);
	    assemblyInfo = info;
	}

	// installerClassInfo element
	else if (child.equals("installerClassInfo")) {
	    // A parsed installerClassInfo replaces the one created by the constructor.
	    DimDotNetAssemblyInstallerClassInfoImpl instInfo =
		new DimDotNetAssemblyInstallerClassInfoImpl(getDimImpl(), this);
	    instInfo.parse(nd);
	    installerClassInfo = instInfo;
	}
    }

    /**
     * Validates that this object was parsed correctly.  Does checks to make
     * sure that this object contains all required attributes
     * and/or child nodes.
     *
     * @param nd the <code>&lt;dotNetAssembly&gt;</code> node descriptor
     * @exception DimParseException if any required elements or attributes are missing
     * or invalid
     */
    protected void validateParse(IDimXmlNode nd)
	throws DimParseException {

	super.validateParse(nd);

	// Errors here use the node's own name, whereas parseAttribute uses the fixed element name.
	String nodeName = nd.getLocalName();

	// assemblyFile
	if (!parsedAssemblyFile)
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"parseError.missingAttribute",
		new String[] { nodeName, "dotNetAssemblyFile" }));

	// assemblyInfo element
	if (assemblyInfo == null)
	    throw new DimParseException(
		LocalizedStringResolver.resolve(
		"com.installshield.dim.i18n.DimResources",
		"parseError.missingChild",
		new String[] { nodeName, "assemblyInfo" }));
    }

    /**
     * Delete this object.
     *
     * @exception DimException If this object cannot be deleted
     */
    protected void delete()
	throws DimException {

	// deleteFile refuses the assembly file, so its reference is removed here before the base
	// deletion.
	removeAssemblyFileInternal();
	super.delete();
    }

    /**
     * Sets the assembly file, replacing any current assembly file
     *
     * @param assemblyFile the assembly file
     */
    public void setAssemblyFile(IDimFile assemblyFile) {
	try {
	    // make sure a NULL argument is not passed
	    if (assemblyFile == null)
		throw new IllegalArgumentException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "invalidParameter.null",
		    new String[] { "file" }));

	    // make sure the file has a refId
	    String refId = assemblyFile.getRefId();
	    // The refId is needed because writeAttributes writes it as the required dotNetAssemblyFile
	    // value.
	    if ((refId == null) || (refId.trim().length() == 0))
		assemblyFile.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());

	    // remove the current assembly file, if any
	    DimFileCache fileCache = getFileCache();
	    // Removing the old reference first keeps a single assembly reference, since
	    // getAssemblyFileInternal takes the first file the cache lists.
	    IDimFile currAssemblyFile = getAssemblyFileInternal();
	    if (currAssemblyFile != null)
		fileCache.removeReference(currAssemblyFile, this);

	    // now add it to the fileCache
	    fileCache.addReference(assemblyFile, this);
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	}
    }

    /**
     * Method to return the assembly file
     */
    public IDimFile getAssemblyFile() {
	try {
	    return getAssemblyFileInternal();
	}
	catch (Throwable t) {
	    handleAsThrowable(t);
	    // Reached only if handleAsThrowable returns normally.
	    return null;
	}
    }

    /**
     * Method to return the assembly file - internal
     */
    private IDimFile getAssemblyFileInternal() {
	// The assembly file is the first file the cache lists for this object. An empty list yields
	// null.
	IDimFile file = null;
	IDimFile[] files = getFileCache().getReferencedFiles(this);
	if (files.length > 0)
	    file = files[0];
	return file;
    }

    private void removeAssemblyFileInternal() {
	IDimFile assemblyFile = getAssemblyFileInternal();
	if (assemblyFile != null)
	    getFileCache().removeReference(assemblyFile, this);
    }

    /**
     * Deletes a file from the .NET assembly shared files.  This will not delete
     * the assembly file associated with the object
     *
     * @param file the file to be deleted
     */
    public void deleteFile(IDimFile file)
	throws DimException {

	// Identity comparison: only the exact assembly file object is refused, and a null file is
	// passed on to deleteFileInternal.
	try {
	    // make sure this file is not the assembly file
	    if (file != null && file == getAssemblyFileInternal())
		throw new DimException(
		    LocalizedStringResolver.resolve(
		    "com.installshield.dim.i18n.DimResources",
		    "DimDotNetAssemblyImpl.deleteError.assemblyFile"));

	    deleteFileInternal(file);
	}
	catch (Throwable t) {
	    handleAsDimException(t);
	}
    }

    /**
     * Method to return the assembly info object
     */
    public IDimDotNetAssemblyInfo getAssemblyInfo() {
	return assemblyInfo;
    }

    /**
     * Determines if the assembly contains the public, concrete class to
     * install it
     *
     * @return <code>true</code> if the assembly contains install class logic, <code>false</code> otherwise
     * The default value of this property is <code>false</code>
     */
    public boolean isContainsInstallerClass() {
	return containsInstallerClass;
    }

    /**
     * Sets whether the assembly contains the public, concrete class to
     * install it
     *
     * @param containsInstallerClass set to <code>true</code> if the assembly contains install class logic, <code>false</code> otherwise
     * The default value of this property is <code>false</code>
     */
    public void setContainsInstallerClass(boolean containsInstallerClass) {
	this.containsInstallerClass = containsInstallerClass;
    }

    /**
     * Method to return the installer class information
     */
    public IDimDotNetAssemblyInstallerClassInfo getInstallerClassInfo() {
	return installerClassInfo;
    }

    /**
     * Writes attributes associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeAttributes(IDimXmlTextWriter tw)
	throws DimWriteException {

	// Precondition: an assembly file is referenced by this object, because its refId is written as
	// a required attribute.
	super.writeAttributes(tw);

	// assemblyFile attribute
	tw.writeRequiredAttributeString(
	    "dotNetAssemblyFile",
	    getAssemblyFileInternal().getRefId());

	// containsInstallerClass attribute
	tw.writeAttributeBoolean(
	    "containsInstallerClass",
	    containsInstallerClass,
	    DEFAULT_CONTAINS_INSTALLER_CLASS_VALUE);
    }

    /**
     * Writes child elements associated with this object
     *
     * @param tw the XML stream writer
     */
    protected void writeInternal(IDimXmlTextWriter tw)
	throws DimWriteException {

	super.writeInternal(tw);

	//  <assemblyInfo> element
	tw.writeStartElement("assemblyInfo");
	// assemblyInfo must be non-null here, because this element is always written.
	assemblyInfo.write(tw);
	tw.writeEndElement();

	//  <installerClassInfo> element
	if (installerClassInfo != null && installerClassInfo.shouldWrite()) {
	    tw.writeStartElement("installerClassInfo");
	    installerClassInfo.write(tw);
	    tw.writeEndElement();
	}
    }
}
