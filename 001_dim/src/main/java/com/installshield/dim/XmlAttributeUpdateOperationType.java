package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The update operation used to update XML attribute values.
 */
public class XmlAttributeUpdateOperationType extends XmlLinkedStringConstant {
    /**
     * Private, so CREATE, REMOVE and APPEND are the only operations, with lowercase XML forms.
     * This class holds only the names and performs none of the updates described on each constant.
     */
    private XmlAttributeUpdateOperationType(String xmlRepresentation) {
	super(xmlRepresentation);
    }
    
    /**
     * XML attribute will be created with the supplied value. This operation overrides any existing value.
     */
    public static final XmlAttributeUpdateOperationType CREATE = new XmlAttributeUpdateOperationType("create");

    /**
     * XML attribute value will be removed from the original XML file (if it existed). This operation ignores supplied value.
     */
    public static final XmlAttributeUpdateOperationType REMOVE = new XmlAttributeUpdateOperationType("remove");

    /**
     * Supplied value will be appended to the original XML attribute value (if it existed).
     */
    public static final XmlAttributeUpdateOperationType APPEND = new XmlAttributeUpdateOperationType("append");
}
