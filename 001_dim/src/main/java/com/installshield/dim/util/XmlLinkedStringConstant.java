package com.installshield.dim.util;

/**
 * A base class for representing string constants that stand for a value
 * in the installation manifest's XML.  Constants are compared by identity.
 */
public class XmlLinkedStringConstant {
	private String xmlString;

	protected XmlLinkedStringConstant(String xmlString) {
		this.xmlString = xmlString;
	}


	/**
	 * Returns the string that stands for this constant in the XML.
	 */
	public String getXmlString() {
		return xmlString;
	}
}
