package com.installshield.dim;

/**
 * Interface representing configuration information needed to enable installed
 * Windows COM modules to be used in a declarative manner (without requiring
 * registration).
 */

public interface IDimRegistryFreeCOMInfo extends IDimObject {

    /**
     * Set the flag indicating whether or not COM modules specified to be
     * registry-free COM in the installer are to be used in a registry-free COM
     * mode.
     * 
     * @param value true, if the installed COM modules are to be used in a registry-free COM mode;
     *              false, otherwise
     */
    public void setUseRegistryFreeCOM( boolean value );
    
    /**
     * Get the flag indicating whether or not COM modules specified to be
     * registry-free COM in the installer are to be used in a registry-free COM
     * mode.
     * 
     * @return true, if the installed COM modules are to be used in a registry-free COM mode;
     *         false,otherwise
     */
    public boolean useRegistryFreeCOM();
    
    /**
     * Set the UUID of the installed manifest file that should be used to
     * configure the installed COM modules for using in a registry-free COM
     * mode.
     * 
     * @param uuid UUID of the installed manifest file that should be used to
     *             configure the installed COM modules for using in a
     *             registry-free COM mode
     * @throws DuplicateKeyException DuplicateKeyException if this COM object
     *                               is keyed on name and a file with the
     *                               specified UUID has already been added to
     *                               the installed
     *                               ModulesToRegister:AssociatedFileSets
     *                               collection for the current installable
     *                               module
     */
    public void setManifestFileUuid( String uuid )
    throws DuplicateKeyException;
    
    /**
     * Get the UUID of the installed manifest file that should be used to
     * configure the installed COM modules for using in a registry-free COM
     * mode.
     * 
     * @return UUID of the installed manifest file that should be used to
     *         configure the installed COM modules for using in a registry-free
     *         COM mode
     */
    public String getManifestFileUuid();
    
    /**
     * Set the file source representing the manifest file that should be
     * installed and used to configure the installed COM modules for using in a
     * registry-free COM mode. The manifest file has to be an associated file
     * in the installer module, and the file source passed to this method
     * represents the file source of the associated file.
     * 
     * @param fileSource the file source representing the manifest file that
     *                   should be installed and used to configure the installed
     *                   COM modules for using in a registry-free COM mode
     */
    public void setManifestFileSource( String fileSource );
    
    /**
     * Get the file source representing the manifest file that should be
     * installed and used to configure the installed COM modules for using in a
     * registry-free COM mode.
     * 
     * @return the file source representing the manifest file that should be
     *         installed and used to configure the installed COM modules for
     *         using in a registry-free COM mode
     */
    public String getManifestFileSource();
    
    /**
     * Add an association between the specified installable module file and the
     * installed manifest file represented by this object.
     * 
     * @param installableModuleFile the installable module file that refers to
     *                              the installed manifest file represented by
     *                              this object
     */
    public void addAssociatedCOMModule( IDimFile installableModuleFile );
    
    /**
     * Remove the association between the specified installable module file and
     * the installed manifest file represented by this object.
     * 
     * @param installableModuleFile the installable module file from which the
     *                              association to the installed manifest file
     *                              represented by this object is to be removed
     */
    public void removeAssociatedCOMModule( IDimFile installableModuleFile );
    
    /**
     * Remove all associations between the installable module files and the
     * installed manifest file represented by this object.
     */
    public void removeAllAssociatedCOMModules();
    
    /**
     * Get all the installable module files associated to the installed
     * manifest file represented by this object.
     * 
     * @return all installable module files associated to the installed
     *         manifest file represented by this object
     */
    public IDimFile[] getAssociatedCOMModules();
}
