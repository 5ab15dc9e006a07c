package com.installshield.dim.factory;

import com.installshield.dim.DimException;

/**
 * This is exception that occurs when there is a problem attempting to parse
 * an existing DIM file.
 */
public class DimParseException extends DimException implements IDimParseException 
{
	/**
	 * Built from either a message or a wrapped cause, never both.
	 */
	public DimParseException(String message)
	{
		super(message);
	}
	
	public DimParseException(Throwable exc)
	{
		super(exc);
	}

}
