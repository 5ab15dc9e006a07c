package com.installshield.dim.factory;

/**
 * This is an exception that occurs when there is a problem attempting to parse
 * an existing DIM file due to a static validation problem.
 */
public class DimValidationException extends DimParseException implements IDimValidationException 
{
	private String[] validationMessages;
	
	public DimValidationException(String message, String[] messages)
	{
		super(message);
		// The array is kept as given, so later changes by the caller show through.
		this.validationMessages = messages;
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimValidationException#getValidationMessages()
	 */
	public String[] getValidationMessages()
	{
		// A null array is reported as empty so callers can iterate without a check. The count
		// agrees with it.
		return ((validationMessages == null) ? (new String [0]) : validationMessages);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimValidationException#getValidationMessageCount()
	 */
	public int getValidationMessageCount()
	{
		return ((validationMessages == null) ? 0 : validationMessages.length);
	}

}
