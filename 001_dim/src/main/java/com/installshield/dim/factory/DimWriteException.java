package com.installshield.dim.factory;

import com.installshield.dim.DimException;

/**
 * This class represents an exception that occurs when there is a problem
 * attempting to flush the in-memory DIMs to a file.
 */
public class DimWriteException extends DimException implements IDimWriteException
{
	/**
	 * The message form is used for factory configuration errors. The cause form is used for
	 * wrapped exceptions.
	 */
	public DimWriteException(String message)
	{
		super(message);
	}

	public DimWriteException(Throwable throwable)
	{
		super(throwable);
	}
}
