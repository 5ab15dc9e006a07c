package com.installshield.dim;

/**
 * Interface that represents a version.
 */
public interface IDimVersion extends IDimObject {

    /**
     * Gets the major version.
     *
     * @return The major version.
     */
    public String getMajor();
    
    /**
     * Sets the major version.
     *
     * @param major The major version.
     */
    public void setMajor( String major );


    /**
     * Gets the minor version.
     *
     * @return The minor version.
     */
    public String getMinor();
    
    /**
     * Sets the minor version.
     *
     * @param minor The minor version.
     */
    public void setMinor( String minor );
        

    /**
     * Gets the build version.
     *
     * @return The build version.
     */
    public String getBuild();
    
    /**
     * Sets the build version.
     *
     * @param build The build version.
     */
    public void setBuild( String build );

    
    /**
     * Gets the revision version.
     *
     * @return The revision version.
     */
    public String getRevision();
    
    /**
     * Sets the revision version.
     *
     * @param revision The revision version.
     */
    public void setRevision( String revision );
}
