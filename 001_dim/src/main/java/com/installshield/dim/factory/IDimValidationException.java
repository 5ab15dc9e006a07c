package com.installshield.dim.factory;

/**
 * This is an exception that occurs when there is a problem attempting to parse
 * an existing DIM file due to a static validation problem.
 */
public interface IDimValidationException extends IDimParseException 
{

	/**
	 * This method returns the full set of validation messages for the entire document.
	 * @return the messages that were collected for the failure
	 */
	public String[] getValidationMessages();
	
	/**
	 * This method returns the number of validation messages.
	 * @return a count of the validation messages that were found
	 */
	public int getValidationMessageCount();
}
