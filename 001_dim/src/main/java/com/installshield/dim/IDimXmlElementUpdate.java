package com.installshield.dim;

/**
 * Interface that represents an update to a XML element in a specified
 * XML file.
 */
public interface IDimXmlElementUpdate extends IDimObject {

    /**
     * Gets the XPath of the corresponding XML element in the specified XML
     * file.
     *
     * @return The XPath of the corresponding XML element in the specified XML
     * file.
     */
    public String getXPath();
    
    /**
     * Sets the XPath of the corresponding XML element in the specified XML
     * file.
     *
     * @param xPath The XPath of the corresponding XML element in the specified
     * XML file.
     * @exception DuplicateKeyException if this object is keyed on XPath and an
     * XML element update with the specified XPath has already been added to the
     * collection.
     */
    public void setXPath( String xPath ) throws DuplicateKeyException;


    /**
     * Gets the value to be used for the corresponding XML element.
     *
     * @return The value to be used for the corresponding XML element.
     */
    public String getElementContent();
    
    /**
     * Sets the value to be used for the corresponding XML element.
     *
     * @param value The value to be used for the corresponding XML element.
     */
    public void setElementContent( String value );


    /**
     * Determines whether or not the corresponding element update is to be
     * applied during installation if it does not yet exist in the file.
     *
     * @return True if the corresponding element update is to be applied during
     * installation if it does not yet exist in the file; False, otherwise.
     */
    public boolean isCreateOnInstall();
    
    /**
     * Sets whether or not the corresponding element update is to be applied
     * during installation if it does not yet exist in the file.
     *
     * @param create True if the corresponding element update is to be applied
     * during installation if it does not yet exist in the file; False,
     * otherwise.
     */
    public void setCreateOnInstall( boolean create );

    
    /**
     * Determines whether or not the corresponding element is to be removed
     * during uninstallation.
     *
     * @return True if the corresponding element is to be removed during
     * uninstallation; False, otherwise.
     */
    public boolean isRemoveOnUninstall();
    
    /**
     * Sets whether or not the corresponding element is to be removed during
     * uninstallation.
     *
     * @param remove True if the corresponding element is to be removed during
     * uninstallation; False, otherwise.
     */
    public void setRemoveOnUninstall( boolean remove );


    /**
     * Creates a new XML attribute update.
     *
     * @param name The name of the XML attribute to be updated.
     * @param value The value to use for the XML attribute.
     * @return The new XML attribute update.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     */
    public IDimXmlAttributeUpdate createXmlAttributeUpdate( String name, String value ) throws DuplicateKeyException;


    /**
     * Gets an XML attribute update by name.
     *
     * @param name The name of the XML attribute update.
     * @return The XML attribute update with the specified name.
     */
    public IDimXmlAttributeUpdate getXmlAttributeUpdate( String name );


    /**
     * Deletes the specified XML attribute update.
     *
     * @param xmlAttributeUpdate The XML attribute update that should be
     * deleted.
     * @exception DimException if the specified XML attribute update does not
     * belong to the collection.
     */
    public void deleteXmlAttributeUpdate( IDimXmlAttributeUpdate xmlAttributeUpdate ) throws DimException;


    /**
     * Gets all XML attribute updates for the corresponding element.
     *
     * @return All XML attribute updates for the corresponding element.
     */
    public IDimXmlAttributeUpdate[] getXmlAttributeUpdates();


    /**
     * Deletes all XML attribute updates.
     *
     * @exception DimException if the reference to the XML attribute updates
     * collection is invalid.
     */
    public void deleteAllXmlAttributeUpdates() throws DimException;
}
