/*
 * Checked exception that carries a message; the Throwable constructor keeps only t's message, not
 * t itself.
 */
package com.installshield.dim;

/**
 * Base exception for DIM-related operations.
 */
 
public class DimException extends Exception implements IDimException
{
	public DimException(String msg)
	{
		super(msg);
	}

	public DimException(Throwable t)
	{
		super(t.getMessage());
	}
}
