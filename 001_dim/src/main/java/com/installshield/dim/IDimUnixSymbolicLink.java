package com.installshield.dim;

/**
 * Interface that represents a UNIX symbolic link.
 */
public interface IDimUnixSymbolicLink extends IDimObject {

    /**
     * Gets the name of this symbolic link.
     *
     * @return the name of this symbolic link.
     */
    public String getName();
    
    /**
     * Sets the name of this symbolic link.
     *
     * @param name the name of this symbolic link.
     * @exception DuplicateKeyException if this object is keyed on name and a
     * symbolic link with the specified name has already been added to the
     * collection.
     */
    public void setName( String name ) throws DuplicateKeyException;


    /**
     * Gets the target to which the symbolic link points.
     *
     * @return the target to which the symbolic link points.
     */
    public String getTarget();
    
    /**
     * Sets the target to which the symbolic link points.
     *
     * @param target the target to which the symbolic link points.
     */
    public void setTarget( String target );


    /**
     * Gets whether or not the existing file is to be removed if the specified
     * output filename already exists.
     *
     * @return True if an existing file is to be removed if the specified
     * output filename already exists; False, otherwise.
     */
    public boolean isForceLink();
    
    /**
     * Sets whether or not the existing file is to be removed if the specified
     * output filename already exists.
     *
     * @param force True if an existing file is to be removed if the specified
     * output filename already exists; False, otherwise.
     */
    public void setForceLink( boolean force );
}
