package com.installshield.dim;

/**
 * Interface that represents an associated changes file containing XML element
 * or XML attribute updates.
 */
public interface IDimXmlFileUpdateSet extends IDimConfigurationSet {

    /**
     * Sets the file to be associated with the changes file that is made up of
     * XML element or XML attribute updates.
     *
     * @param value The file to be associated with the changes file that is made
     * up of XML element or XML attribute updates.
     */
    public void setAssociatedFile( IDimFile value );

    /**
     * Gets the file associated with the changes file that is made up of XML
     * element or XML attribute updates.
     *
     * @return The file associated with the changes file that is made up of XML
     * element or XML attribute updates.
     */
    public IDimFile getAssociatedFile();

    /**
     * Removes the file associated with the changes file that is made up of XML
     * element or XML attribute updates.
     */
    public void removeAssociatedFile();


    /**
     * Gets the full path name of an XML file that should be updated.
     *
     * @return The full path name of an XML file that should be updated.
     */
    public String getFilePath();
    
    /**
     * Sets the full path name of an XML file that should be updated.
     *
     * @param filePath The full path name of an XML file that should be updated.
     */
    public void setFilePath( String filePath );


    /**
     * Determines whether or not the XML element updates of this update set are
     * to be applied during installation if the corresponding elements do not yet
     * exist in the file.
     *
     * @return True if the XML element updates of this update set are to be
     * applied during installation if the corresponding elements do not yet
     * exist in the file; False, otherwise.
     */
    public boolean isCreateOnInstall();
    
    /**
     * Sets whether or not the XML element updates of this update set are to be
     * applied during installation if the corresponding elements do not yet exist
     * in the file.
     *
     * @param create True if the XML element updates of this update set are to be
     * applied during installation if the corresponding elements do not yet exist
     * in the file; False, otherwise.
     */
    public void setCreateOnInstall( boolean create );

    
    /**
     * Determines whether or not the corresponding elements are to be removed
     * during uninstallation.
     *
     * @return True if the corresponding elements are to be removed during
     * uninstallation; False, otherwise.
     */
    public boolean isRemoveOnUninstall();
    
    /**
     * Sets whether or not the corresponding elements are to be removed during
     * uninstallation.
     *
     * @param remove True if the corresponding elements are to be removed during
     * uninstallation; False, otherwise.
     */
    public void setRemoveOnUninstall( boolean remove );


    /**
     * Creates a new XML element update.
     *
     * @param xPath The XPath of the corresponding XML element in the specified
     * XML file.
     * @return The new XML element update.
     * @exception DuplicateKeyException if the specified XPath has already been
     * added to the collection.
     */
    public IDimXmlElementUpdate createXmlElementUpdate( String xPath ) throws DuplicateKeyException;


    /**
     * Gets an XML element update by XPath.
     *
     * @param xPath The XPath of the corresponding XML element in the specified
     * XML file.
     * @return The XML element update with the specified XPath.
     */
    public IDimXmlElementUpdate getXmlElementUpdate( String xPath );


    /**
     * Deletes the specified XML element update.
     *
     * @param xmlElementUpdate The XML element update that should be deleted.
     * @exception DimException if the specified XML element update does not
     * belong to the collection.
     */
    public void deleteXmlElementUpdate( IDimXmlElementUpdate xmlElementUpdate ) throws DimException;


    /**
     * Gets all XML element updates for the specified XML file.
     *
     * @return All XML element updates for the specified XML file.
     */
    public IDimXmlElementUpdate[] getXmlElementUpdates();
}
