package com.installshield.dim;

/**
 * Interface that represents Windows permissions.
 */
public interface IDimWindowsPermissions extends IDimObject {

    /**
     * Determines whether or not the file is hidden.
     *
     * @return True if the file is hidden; False, otherwise.
     */
    public boolean isHidden();

    /**
     * Sets whether or not the file is hidden.
     *
     * @param hidden True if the file is hidden; False, otherwise.
     */
    public void setHidden( boolean hidden );


    /**
     * Determines whether or not the file is read-only.
     *
     * @return True if the file is read-only; False, otherwise.
     */
    public boolean isReadOnly();

    /**
     * Sets whether or not the file is read-only.
     *
     * @param readOnly True if the file is read-only; False, otherwise.
     */
    public void setReadOnly( boolean readOnly );


    /**
     * Determines whether or not the file is a system file.
     *
     * @return True if the file is a system file; False, otherwise.
     */
    public boolean isSystem();

    /**
     * Sets whether or not the file is a system file.
     *
     * @param system True if the file is a system file; False, otherwise.
     */
    public void setSystem( boolean system );


    /**
     * Determines whether or not the file is vital.
     *
     * @return True if the file is vital; False, otherwise.
     */
    public boolean isVital();

    /**
     * Sets whether or not the file is vital.
     *
     * @param vital True if the file is vital; False, otherwise.
     */
    public void setVital( boolean vital );


    /**
     * Determines whether or not the file should be used for backup and removal
     * if full uninstall is selected.
     *
     * @return True if the archive attribute for the file is set; False,
     * otherwise.
     */
    public boolean isArchive();

    /**
     * Sets the archive attribute for the file.
     *
     * @param fullUninstall True if full uninstall is to be indicated; False,
     * otherwise.
     */
    public void setArchive( boolean fullUninstall );
}
