package com.installshield.dim;

/**
 * Interface that represents a user account.
 */
public interface IDimUserAccount extends IDimSystemAccount {

    /**
     * Gets the password for this user account.
     *
     * @return The password for this user account.
     */
    public String getPassword();
    
    /**
     * Sets the password for this user account.
     *
     * @param password The password for this user account.
     */
    public void setPassword( String password );


    /**
     * Gets the full name of the user.
     *
     * @return The full name of the user.
     */
    public String getFullName();
    
    /**
     * Sets the full name of the user.
     *
     * @param fullName The full name of the user.
     */
    public void setFullName( String fullName );


    /**
     * Gets the fully qualified path to the user's home directory (the
     * context-sensitive "install folder" or "system root" path variable is to be
     * used if this is null; this could happen if the specified user account
     * already exists, as this property might still not have been set).
     *
     * @return The fully qualified path to the user's home directory.
     */
    public String getHomeDirectory();
    
    /**
     * Sets the fully qualified path to the user's home directory (leave as null
     * to use the context-sensitive "install folder" or "system root" path
     * variable).
     *
     * @param homeDirectory The fully qualified path to the user's home
     * directory.
     */
    public void setHomeDirectory( String homeDirectory );


    /**
     * Determines whether or not the account is disabled.
     *
     * @return True if the account is disabled; False, otherwise.
     */
    public boolean isDisabled();
    
    /**
     * Sets whether or not the account is disabled.
     *
     * @param disabled True if the account is disabled; False, otherwise.
     */
    public void setDisabled( boolean disabled );


    /**
     * Determines whether or not the user must change the password at the next
     * logon attempt.
     *
     * @return True if the user must change the password at the next logon
     * attempt; False, otherwise.
     */
    public boolean isPasswordChangeRequired();
    
    /**
     * Sets whether or not the user must change the password at the next logon
     * attempt.
     *
     * @param passwordChangeRequired True if the user must change the password
     * at the next logon attempt; False, otherwise.
     */
    public void setPasswordChangeRequired( boolean passwordChangeRequired );


    /**
     * Gets the logon script to execute when this user logs on.
     *
     * @return The logon script to execute when this user logs on.
     */
    public String getLogonScript();
    
    /**
     * Sets the logon script to execute when this user logs on.
     *
     * @param logonScript The logon script to execute when this user logs on.
     */
    public void setLogonScript( String logonScript );


    /**
     * Adds the user to the specified group. If the same group is added multiple
     * times, it will only be added once (duplicates are ignored).
     *
     * @param group The group to which the user is to be added.
     */
    public void addGroup( String group );

    /**
     * Removes the user from the specified group (if it is part of the user's
     * group membership).
     *
     * @param group The group from which the user is to be removed.
     */
    public void removeGroup( String group );

    /**
     * Gets the group memberships of the user.
     *
     * @return The group memberships of the user.
     */
    public String[] getGroups();
}
