package com.installshield.dim;

/**
 * Interface that represents a Windows registry data set.
 */
public interface IDimWindowsRegistryDataSet extends IDimConfigurationSet {

    /**
     * Sets the reg file for this data set.
     * 
     * @param file the reg file for this data set.
     */
    public void setSourceRegFile( String file );
    
    /**
     * Gets the reg file for this data set.
     *
     * @return the reg file for this data set.
     */
    public String getSourceRegFile();


    /**
     * Sets the new/updated reg file.
     *
     * @param file The new/updated reg file.
     */
    public void setAssociatedFile( IDimFile file );

    /**
     * Gets the new/updated reg file.
     *
     * @return The new/updated reg file.
     */
    public IDimFile getAssociatedFile();


    /**
     * Removes the new/updated reg file.
     */
    public void removeAssociatedFile();
}
