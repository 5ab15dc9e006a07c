package com.installshield.dim.impl;

import com.installshield.dim.IDimMIMEType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * A MIME type has a required name and an optional classID that may be absent but never blank.
 */
class DimMIMETypeImpl
extends AbstractDimObject
implements IDimMIMEType {
	private static final String DEFAULT_CLASS_ID_VALUE = null;
	private String name;
	private String classID = DEFAULT_CLASS_ID_VALUE;
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimMIMETypeImpl(DeveloperInstallationManifestImpl impl, AbstractDimObject parent) {
		// The empty name is a placeholder that parse replaces; it is not validated.
		this("", impl, parent);
	}
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimMIMETypeImpl(String name, DeveloperInstallationManifestImpl impl, AbstractDimObject parent) {
		super(impl, parent);
		// Constructors always start with the default, null, classID.
		configureObject(name, DEFAULT_CLASS_ID_VALUE);
	}
	private void configureObject(String name, String classID) {
		this.name = name;
		this.classID = classID;
	}
	/**
	 * Configures the object during parsing of the XML
	 */
	protected void parse(IDimXmlNode elem) throws DimParseException {
		String newName = null;
		String newClassID = DEFAULT_CLASS_ID_VALUE;
		// process attributes
		Enumeration attrs = elem.attributes();
		while (attrs.hasMoreElements()) {
			IDimXmlAttribute attr = (IDimXmlAttribute)attrs.nextElement();
			String name = attr.getLocalName();
			if (name.equals("name"))
				newName = attr.getValue();
			else if (name.equals("classID"))
				newClassID = attr.getValue();
		}
		// set the state of the object
		if ((null == newName) || (newName.trim().length() == 0))
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[]{elem.getLocalName(), "name"}));
		// An absent classID is allowed, but a present one that is empty or whitespace-only is
		// rejected. setClassId applies the same rule.
		if ((newClassID != null) && (newClassID.trim().length() == 0))
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[]{elem.getLocalName(), "classID"}));
		// Fields change only after both checks pass, so a failed parse leaves the object
		// unchanged.
		configureObject(newName, newClassID);
	}
	/**
	 * Returns a String representation of this MIME type's name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Sets a new name for the MIME type.
	 */
	public void setName(String name) {
		try {
			if ((null == name) || (name.trim().length() == 0))
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"name"}));
			this.name = name;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	
	/**
	 * Returns a String representation of this MIME type's class ID.
	 */
	public String getClassId() {
		return classID;
	}
	/**
	 * Sets a new class ID for this MIME type. This may
		be null, but not an empty String.
	 */
	public void setClassId(String classID) {
		try {
			// null clears the class ID, but a blank string is rejected.
			if ((classID != null) && (classID.trim().length() == 0))
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", new String[]{"classID"}));
			this.classID = classID;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	/**
	 * Writes this object's XML representation: the name and classID attributes.

		@param writer an instance of the IDimXmlTextWriter interface through which
		the output is directed
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		writer.writeRequiredAttributeString("name", name);
		// classID is optional on output, with null as its default.
		writer.writeAttributeString("classID", classID, DEFAULT_CLASS_ID_VALUE);
	}
}
