package com.installshield.dim;

/**
 * Interface that represents web server configuration for an installable module.
 */
public interface IDimWebServers extends IDimConfigurableEntity {

    /**
     * Creates a new IIS virtual directory set (without a name).
     *
     * @return The new IIS virtual directory set.
     * @exception DuplicateKeyException if an IIS virtual directory set with
     * the default name has already been added to the collection.
     * @see IDimIISVirtualDirectorySet
     */
    public IDimIISVirtualDirectorySet createIISVirtualDirectorySet() throws DuplicateKeyException;

    /**
     * Creates a new IIS virtual directory set with the specified name.
     *
     * @param name The name of the IIS virtual directory set that is to be
     * created.
     * @return The new IIS virtual directory set.
     * @exception DuplicateKeyException if an IIS virtual directory set with the
     * specified name has already been added to the collection.
     * @see IDimIISVirtualDirectorySet
     */
    public IDimIISVirtualDirectorySet createIISVirtualDirectorySet( String name ) throws DuplicateKeyException;


    /**
     * Gets the IIS virtual directory set with the specified name.
     *
     * @param name The name of the IIS virtual directory set that is to be
     * retrieved.
     * @return The IIS virtual directory set with the specified name.
     * @see IDimIISVirtualDirectorySet
     */
    public IDimIISVirtualDirectorySet getIISVirtualDirectorySet( String name );


    /**
     * Deletes the specified IIS virtual directory set.
     *
     * @param virtualDirectorySet The IIS virtual directory set that is to be
     * deleted.
     * @exception DimException if the specified IIS virtual directory set does
     * not belong to the collection.
     * @see IDimIISVirtualDirectorySet
     */
    public void deleteIISVirtualDirectorySet( IDimIISVirtualDirectorySet virtualDirectorySet ) throws DimException;


    /**
     * Gets the IIS virtual directory sets.
     *
     * @return The IIS virtual directory sets.
     */
    public IDimIISVirtualDirectorySet[] getIISVirtualDirectorySets();
}
