package com.installshield.dim;

/**
 * IDimCondition is a generic term for a single condition in a DIM 
 * condition set.  
 * Specific implementations will provide custom fields to define the condition.
 */

public interface IDimCondition extends IDimObject
{
	/**
	 * The key used to refer to the condition from other description elements.
	 *
	 */	
	public String getId();

	/**
	 * The key used to refer to the Condition from other description elements.
	 * 
	 * @param id
	 * @throws DuplicateKeyException if key is not unique.
	 */		
	public void setId( String id ) throws DuplicateKeyException;
}
