package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimMetaInfo;

/**
 * Stored in XML as a runtimeVariable element; the element-name methods below give the names of its
 * parts.
 */
class DimMetaInfoImpl
extends AbstractDimNameValuePair
implements IDimMetaInfo {
	/**
	 * Only the implementation can create this class
	 */
	protected DimMetaInfoImpl(DeveloperInstallationManifestImpl impl, AbstractDimObject parent) {
		super(impl, parent);
	}
	/**
	 * Only the implementation can create this class
	 */
	protected DimMetaInfoImpl(String name, DeveloperInstallationManifestImpl impl, AbstractDimObject parent) {
		super(name, impl, parent);
	}
	/**
	 * Returns a String representing the XML element name that a subclass
		is managing.
	 */
	protected String getElementName() {
		return "runtimeVariable";
	}
	/**
	 * Returns a String representing the XML element name for the
		name attribute managed by a subclass.
	 */
	protected String getNameElementName() {
		return "name";
	}
	/**
	 * Returns a String representing the XML element name for the
		value attribute managed by a subclass.
	 */
	protected String getValueElementName() {
		return "value";
	}
	/**
	 * Returns a String representing the XML element name for the
		description attribute managed by a subclass.
	 */
	protected String getDescriptionElementName() {
		return "description";
	}
	/**
	 * Returns a String representation of the name associated with this metainformation grouping.
	 */
	public String getName() {
		// The string passed to getNameInternal is the same one getNameElementName returns.
		return getNameInternal("name");
	}
	/**
	 * Sets the name to be associated with this metainformation grouping. The name is used as a key
		into the metainformation collection for the manifest.
	 */
	public void setName(String newName)
		throws DuplicateKeyException {
		// DuplicateKeyException can arise because the name serves as the key into the manifest's
		// metainformation collection.
		setNameInternal(newName, "name");
	}
	/**
	 * Returns a String representation of the value associated with this metainformation grouping.
	 */
	public String getValue() {
		// The string passed matches getValueElementName.
		return getValueInternal("value");
	}
	/**
	 * Sets the value for this metainformation instance. The value is an
		arbitrary String.
	 */
	public void setValue(String newValue) {
		setValueInternal(newValue, "value");
	}
	/**
	 * Returns a String representation of this value's description.
	 */
	public String getDescription() {
		// The string passed matches getDescriptionElementName.
		return getDescriptionInternal("description");
	}
	/**
	 * Sets or clears a description for this value. To remove a description,
	specify a null String as the <code>description</code> argument.
	 */
	public void setDescription(String description) {
		setDescriptionInternal(description, "description");
	}
}
