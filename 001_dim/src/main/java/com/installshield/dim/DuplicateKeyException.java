package com.installshield.dim;

/**
 * A DuplicateKeyException occurs when using one of the
 * create() methods to create a new IDim* object that has the same
 * 'id', 'key' or 'name' field (depending on the IDim* object being
 * created), as an already existent IDim* of the same class.  
 */

public class DuplicateKeyException extends DimException implements IDuplicateKeyException
{
	public DuplicateKeyException(String msg)
	{
		super(msg);
	}

	/**
	 * Keeps only e's message, not e as the cause. e must be non-null.
	 */
	public DuplicateKeyException(Exception e)
	{
		super(e.getMessage());
	}	
}
