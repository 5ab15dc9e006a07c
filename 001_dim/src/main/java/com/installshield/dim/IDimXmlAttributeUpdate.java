package com.installshield.dim;

/**
 * Interface that represents an update to an XML attribute in an XML element.
 */
public interface IDimXmlAttributeUpdate extends IDimObject {

    /**
     * Gets the name of this XML attribute.
     *
     * @return the name of this XML attribute.
     */
    public String getName();
    
    /**
     * Sets the name of this XML attribute.
     *
     * @param name the name of this XML attribute.
     * @exception DuplicateKeyException if this object is keyed on name and an
     * XML attribute update with the specified name has already been added to
     * the collection.
     */
    public void setName( String name ) throws DuplicateKeyException;


    /**
     * Gets the value to use for this XML attribute.
     *
     * @return the value to use for this XML attribute.
     */
    public String getValue();
    
    /**
     * Sets the value to use for this XML attribute.
     *
     * @param value the value to use for this XML attribute.
     */
    public void setValue( String value );


    /**
     * Gets the operation type to be used for the XML attribute update during
     * installation.
     *
     * @return The operation type to be used for the XML attribute update during
     * installation.
     */
    public XmlAttributeUpdateOperationType getInstallOperationType();
    
    /**
     * Sets the operation type to be used for the XML attribute update during
     * installation.
     *
     * @param operationType The operation type to be used for the XML attribute
     * update during installation.
     */
    public void setInstallOperationType( XmlAttributeUpdateOperationType operationType );


    /**
     * Gets the operation type to be used for the XML attribute update during
     * uninstallation.
     *
     * @return The operation type to be used for the XML attribute update during
     * uninstallation.
     */
    public XmlAttributeUpdateOperationType getUninstallOperationType();
    
    /**
     * Sets the operation type to be used for the XML attribute update during
     * uninstallation.
     *
     * @param operationType The operation type to be used for the XML attribute
     * update during uninstallation.
     */
    public void setUninstallOperationType( XmlAttributeUpdateOperationType operationType );
}
