package com.installshield.dim.factory;

/**
 * This interface represents the results of a call to IDimFactory.validateDim().
 */
public interface IDimValidationResult 
{
	/**
	 * This method returns a flag that indicates whether the DIM is valid
	 * 
	 * @return a flag indicating that the DIM is valid
	 */
	public boolean isValid();
	
	/**
	 * This method returns the full set of validation messages for the entire document.
	 * 
	 * @return the messages that were collected for the failure
	 */
	public String[] getValidationMessages();
	
	/**
	 * This method returns the number of validation messages.
	 * 
	 * @return a count of the validation messages that were found
	 */
	public int getValidationMessageCount();

}
