package com.installshield.dim;

/**
 * Interface that represents a system account.
 */
public interface IDimSystemAccount extends IDimObject {

    /**
     * Gets the name of this system account.
     *
     * @return The name of this system account.
     */
    public String getName();

    /**
     * Sets the name of this system account.
     *
     * @param name The name of this system account.
     * @exception DuplicateKeyException if this object is keyed on name and a
     * system account with the specified name has already been added to the
     * collection.
     */
    public void setName( String name ) throws DuplicateKeyException;


    /**
     * Gets the scope in which the system account is defined.
     *
     * @return the scope in which the system account is defined.
     */
    public SystemAccountScopeType getAccountScopeType();

    /**
     * Sets the scope in which the system account is defined.
     *
     * @param type the scope in which the system account is defined.
     */
    public void setAccountScopeType( SystemAccountScopeType type );


    /**
     * Gets the authority in which the system account is defined.
     *
     * @return The authority in which the system account is defined.
     */
    public String getAuthority();
    
    /**
     * Sets the authority in which the system account is defined.
     *
     * @param authority The authority in which the system account is defined.
     */
    public void setAuthority( String authority );


    /**
     * Gets the system account description.
     *
     * @return The system account description.
     */
    public String getDescription();
    
    /**
     * Sets the system account description.
     *
     * @param description The system account description.
     */
    public void setDescription( String description );

    
    /**
     * Adds a privilege for the system account.
     *
     * @param privilegeType The privilege to be added to the system account.
     * @see WindowsLSAPrivilegeType
     */
    public void addWindowsLSAPrivilege( WindowsLSAPrivilegeType privilegeType );

    /**
     * Removes a privilege from the system account.
     *
     * @param privilegeType The privilege to be removed from the system account.
     * @see WindowsLSAPrivilegeType
     */
    public void removeWindowsLSAPrivilege( WindowsLSAPrivilegeType privilegeType );

    /**
     * Gets all the privileges associated with the system account.
     *
     * @return all the privileges associated with the system account.
     * @see WindowsLSAPrivilegeType
     */
    public WindowsLSAPrivilegeType[] getWindowsLSAPrivileges();
}
