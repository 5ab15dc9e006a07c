/*
 * Represents a system account entry that adds or removes Windows LSA privileges, adding an
 * operation type to the base account data. parseAttribute maps the operationType attribute onto
 * one of the two enumeration constants. validateParse then requires that it was set, and
 * writeAttributes writes it back using the constant's XML string.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimWindowsLSAPrivilegeUpdate;
import com.installshield.dim.WindowsLSAPrivilegeUpdateOperationType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class DimWindowsLSAPrivilegeUpdateImpl extends AbstractDimSystemAccount implements IDimWindowsLSAPrivilegeUpdate {

	/**
	 * Null until set by the four-argument constructor, setOperationType or parsing;
	 * writeAttributes dereferences it, so it must be non-null before writing.
	 */
	private WindowsLSAPrivilegeUpdateOperationType operationType;

	protected DimWindowsLSAPrivilegeUpdateImpl(		
			DeveloperInstallationManifestImpl dim,
			AbstractDimObject parent) {
		super(dim, parent);
	}

	protected DimWindowsLSAPrivilegeUpdateImpl(	
			String name,
			WindowsLSAPrivilegeUpdateOperationType type,
			DeveloperInstallationManifestImpl dim,
			AbstractDimObject parent) {
		super(name, dim, parent);	
		// Stored without the null check that setOperationType applies.
		operationType = type;	
	}
	
	protected String getElementName() {
		return "windowsLSAPrivilegeUpdate";
	}	

	protected void parseAttribute(IDimXmlAttribute xmlAttribute) throws DimParseException {
		// give the base class first shot at the attribute
        super.parseAttribute(xmlAttribute);

		String localName = xmlAttribute.getLocalName();
		if (localName != null) {
			if (localName.equals("operationType")) {
				String operationTypeValue = xmlAttribute.getValue();
				if (WindowsLSAPrivilegeUpdateOperationType.ADD_PRIVILEGES.getXmlString().equals(operationTypeValue)) {
					operationType = WindowsLSAPrivilegeUpdateOperationType.ADD_PRIVILEGES;
            	} 
				else if (WindowsLSAPrivilegeUpdateOperationType.REMOVE_PRIVILEGES.getXmlString().equals(operationTypeValue)) {
					operationType = WindowsLSAPrivilegeUpdateOperationType.REMOVE_PRIVILEGES;
            	} 
				else {
					// Any value that matches neither constant's XML string, including a null
					// value, fails the parse with the attribute name and the value that was given.
					throw new DimParseException(
						LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"parseError.invalidEnumerationValue",
							new String[] { localName, operationTypeValue }));
				}						
			}
		}								
	}

	protected void validateParse(IDimXmlNode node) throws DimParseException {
		super.validateParse(node);

		// verify that we have the required attributes
		if (operationType == null) {
			 // Runs after all attributes are parsed, so an element with no operationType attribute
			 // at all is caught here rather than in parseAttribute.
			 throw new DimParseException(
			 	LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"parseError.missingAttribute",
					new String[] { node.getLocalName(), "operationType" }));
		}	 	
	}
	
	public WindowsLSAPrivilegeUpdateOperationType getOperationType() {
		return operationType;
	}
		
	public void setOperationType(WindowsLSAPrivilegeUpdateOperationType type) {
		try {
			// reject a null operation type
			if (type == null) {
				// When a null is rejected, the previous operation type stays in place.
				throw new IllegalArgumentException(
					LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.null",
						new String[] { "type" } ));
			} else {
				operationType = type;
			}
		} catch (Throwable e) {
			handleAsThrowable(e);
		}
	}

	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeAttributes(writer);
		writer.writeRequiredAttributeString(
			"operationType",
			operationType.getXmlString());
	}
}
