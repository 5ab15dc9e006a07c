package com.installshield.dim;

/**
 * Interface that represents the security configuration of an installable module.
 */
public interface IDimSecurity extends IDimConfigurableEntity {

    /**
     * Creates a new security update set (without specifying a security update
     * set name).
     *
     * @return The new security update set.
     * @exception DuplicateKeyException if the default name for security update
     * sets has already been added to the collection (when only one security
     * update set is permitted).
     * @see IDimSecurityUpdateSet
     */
    public IDimSecurityUpdateSet createSecurityUpdateSet() throws DuplicateKeyException;

    /**
     * Creates the security update set with the specified name.
     *
     * @param name The name of the security update set to be created.
     * @return The security update set with the specified name.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection (when only one security update set is permitted).
     * @see IDimSecurityUpdateSet
     */
    public IDimSecurityUpdateSet createSecurityUpdateSet( String name ) throws DuplicateKeyException;


    /**
     * Gets the security update set with the specified name.
     *
     * @param name The name of the security update set that is to be retrieved.
     * @return The security update set with the specified name.
     * @see IDimSecurityUpdateSet
     */
    public IDimSecurityUpdateSet getSecurityUpdateSet( String name );
    

    /**
     * Deletes the specified security update set.
     *
     * @param securityUpdateSet The security update set that is to be deleted.
     * @exception DimException if the specified security update set does not
     * belong to the collection.
     * @see IDimSecurityUpdateSet
     */
    public void deleteSecurityUpdateSet( IDimSecurityUpdateSet securityUpdateSet ) throws DimException;

    
    /**
     * Gets the collection of security update sets.
     *
     * @return The collection of security update sets.
     * @see IDimSecurityUpdateSet
     */
    public IDimSecurityUpdateSet[] getSecurityUpdateSets();
}
