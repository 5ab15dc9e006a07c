package com.installshield.dim;

/**
 * Interface representing a runtime variable.
 */
public interface IDimRuntimeVariable extends IDimObject {

    /**
     * Gets the name of this runtime variable.
     *
     * @return the name of this runtime variable.
     */
    public String getName();

    /**
     * Sets the name of this runtime variable.
     *
     * @param name the name of this runtime variable.
     * @exception DuplicateKeyException if this object is keyed on name and a
     * runtime variable with the specified name has already been added to the
     * collection.
     */
    public void setName( String name ) throws DuplicateKeyException;


    /**
     * Gets the value of this runtime variable.
     *
     * @return the value of this runtime variable.
     */
    public String getValue();

    /**
     * Sets the value of this runtime variable.
     *
     * @param value the value of this runtime variable.
     */
    public void setValue( String value );


    /**
     * Gets the description of this runtime variable.
     *
     * @return the description of this runtime variable.
     */
    public String getDescription();

    /**
     * Sets the description of this runtime variable.
     *
     * @param description the description of this runtime variable.
     */
    public void setDescription( String description );
}
