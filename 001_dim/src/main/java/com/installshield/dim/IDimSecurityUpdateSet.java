package com.installshield.dim;

/**
 * Interface that represents a security update.
 */
public interface IDimSecurityUpdateSet extends IDimConfigurationSet {

    /**
     * Sets the .secMod file that defines the security updates.
     *
     * @param file The .secMod file that defines the security updates.
     */
    public void setAssociatedFile( IDimFile file );

    /**
     * Gets the .secMod file that defines the security updates.
     *
     * @return The .secMod file that defines the security updates.
     */
    public IDimFile getAssociatedFile();

    /**
     * Removes the .secMod file that defines the security updates (if any).
     */
    public void removeAssociatedFile();


    /**
     * Creates a new group account.
     *
     * @param name The name of the new group account.
     * @return The new group account.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     * @see IDimGroupAccount
     */
    public IDimGroupAccount createGroupAccount( String name ) throws DuplicateKeyException;


    /**
     * Gets the group account with the specified name.
     *
     * @param name The name of the group account that is to be retrieved.
     * @return The group account with the specified name; null, if no group
     * account was found.
     * @see IDimGroupAccount
     */
    public IDimGroupAccount getGroupAccount( String name );
    

    /**
     * Deletes the specified group account.
     *
     * @param groupAccount The group account that is to be deleted.
     * @exception DimException if the specified group account does not belong
     * to the collection.
     * @see IDimGroupAccount
     */
    public void deleteGroupAccount( IDimGroupAccount groupAccount ) throws DimException;

    
    /**
     * Gets the collection of group accounts.
     *
     * @return The collection of group accounts.
     * @see IDimGroupAccount
     */
    public IDimGroupAccount[] getGroupAccounts();


    /**
     * Creates a new user account.
     *
     * @param name The name of the new user account.
     * @return The new user account.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     * @see IDimUserAccount
     */
    public IDimUserAccount createUserAccount( String name ) throws DuplicateKeyException;


    /**
     * Gets the user account with the specified name.
     *
     * @param name The name of the user account that is to be retrieved.
     * @return The user account with the specified name; null, if no user
     * account was found.
     * @see IDimUserAccount
     */
    public IDimUserAccount getUserAccount( String name );
    

    /**
     * Deletes the specified user account.
     *
     * @param userAccount The user account that is to be deleted.
     * @exception DimException if the specified user account does not belong
     * to the collection.
     * @see IDimUserAccount
     */
    public void deleteUserAccount( IDimUserAccount userAccount ) throws DimException;

    
    /**
     * Gets the collection of user accounts.
     *
     * @return The collection of user accounts.
     * @see IDimUserAccount
     */
    public IDimUserAccount[] getUserAccounts();


    /**
     * Creates a new Windows LSA privilege update.
     *
     * @param name The name of the new Windows LSA privilege update.
     * @param operationType The operation type to use for the new Windows LSA
     * privilege update.
     * @return The new Windows LSA privilege update.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     * @see IDimWindowsLSAPrivilegeUpdate
     */
    public IDimWindowsLSAPrivilegeUpdate createWindowsLSAPrivilegeUpdate( String name, WindowsLSAPrivilegeUpdateOperationType operationType ) throws DuplicateKeyException;


    /**
     * Gets the Windows LSA privilege update with the specified name.
     *
     * @param name The name of the Windows LSA privilege update that is to be
     * retrieved.
     * @return The Windows LSA privilege update with the specified name; null,
     * if no Windows LSA privilege update was found.
     * @see IDimWindowsLSAPrivilegeUpdate
     */
    public IDimWindowsLSAPrivilegeUpdate getWindowsLSAPrivilegeUpdate( String name );
    
    
    /**
     * Deletes the specified Windows LSA privilege update.
     *
     * @param windowsLSAPrivilegeUpdate The Windows LSA privilege update that is
     * to be deleted.
     * @exception DimException if the specified Windows LSA privilege update
     * does not belong to the collection.
     * @see IDimWindowsLSAPrivilegeUpdate
     */
    public void deleteWindowsLSAPrivilegeUpdate( IDimWindowsLSAPrivilegeUpdate windowsLSAPrivilegeUpdate ) throws DimException;

    
    /**
     * Gets the collection of Windows LSA privilege updates.
     *
     * @return The collection of Windows LSA privilege updates.
     * @see IDimWindowsLSAPrivilegeUpdate
     */
    public IDimWindowsLSAPrivilegeUpdate[] getWindowsLSAPrivilegeUpdates();
}
