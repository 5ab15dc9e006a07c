package com.installshield.dim;

/**
 * Interface that represents the Windows registry configuration of an
 * installable module.
 */
public interface IDimWindowsRegistry extends IDimConfigurableEntity {

    /**
     * Creates a new Windows registry data set. This created data set will be
     * associated with an existing reg file to be created.
     *
     * @param name The name of the Windows registry data set that is to be
     * created.
     * @return The new Windows registry data set.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     * @see IDimWindowsRegistryDataSet
     */
    public IDimWindowsRegistryDataSet createWindowsRegistryDataSet( String name ) throws DuplicateKeyException;
    
    /**
     * Creates a new Windows registry data set. This created data set will be
     * associated with an existing reg file to be included in the current
     * installable module.
     *
     * @param name The name of the Windows registry data set that is to be
     * created.
     * @param regFile The existing reg file that is to be included in the
     * current installable module.
     * @return The new Windows registry data set.
     * @exception DuplicateKeyException if the specified name has already been
     * added to the collection.
     * @see IDimWindowsRegistryDataSet
     */
    public IDimWindowsRegistryDataSet createWindowsRegistryDataSet( String name, String regFile ) throws DuplicateKeyException;


    /**
     * Gets the Windows registry data set with the specified name.
     *
     * @param name The name of the Windows registry data set that is to be
     * retrieved.
     * @return The Windows registry data set with the specified name.
     * @see IDimWindowsRegistryDataSet
     */
    public IDimWindowsRegistryDataSet getWindowsRegistryDataSet( String name );
    
    
    /**
     * Deletes the specified Windows registry data set.
     *
     * @param windowsRegistryDataSet The Windows registry data set that is to be
     * deleted.
     * @exception DimException if the specified Windows registry data set does
     * not belong to the collection.
     * @see IDimWindowsRegistryDataSet
     */
    public void deleteWindowsRegistryDataSet( IDimWindowsRegistryDataSet windowsRegistryDataSet ) throws DimException;

    
    /**
     * Gets the Windows registry data sets.
     *
     * @return The Windows registry data sets.
     * @see IDimWindowsRegistryDataSet
     */
    public IDimWindowsRegistryDataSet[] getWindowsRegistryDataSets();
}
