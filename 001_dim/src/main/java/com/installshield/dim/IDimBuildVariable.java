package com.installshield.dim;

/**
 * Maps a build-time (template) variable to a sample value.  The
 * test value allows for a build to occur if the template definitions
 * file has the necessary key-value pair defined.
 */

public interface IDimBuildVariable extends IDimObject
{
	/**
	 * Get the name of the build variable. For example, -WLP_HOME or ${WLP_HOME}, etc.
	 * This name is used to retrieve the value of the build variable.
	 * 
	 * @returns the name of the build variable.
	 */
	public String getName();

	/**
	 * Set the name of the build variable. For example, -WLP_HOME or ${WLP_HOME}, etc.
	 * This name is used to retrieve the value of the build variable.
	 * 
	 * @param name is a string such as -WLP_HOME or ${WLP_HOME}, which would be 
	 * substituted in for -WLP_HOME.
	 */	
	public void setName(String name) throws DuplicateKeyException; 

	/**
	 * Get the test value for this build variable. Automated testing of the package by the
   * system can occur if your build template and archives can take into account
   * this test value. Without it, the test is incomplete, since this the
   * test will not be able to set this build varaible's value.
	 * 
	 * @returns the Test value of this build variable.
	 */
	
	public String getTestValue();

	/**
	 * Set the test value for this build variable. Automated testing of the package by the
   * system can occur if your build template and archives can take into account
   * this test value. Without it, the test is incomplete, since this the
   * test will not be able to set this build varaible's value.
	 * 
	 * @param testValue
	 */
	
	public void setTestValue(String testValue);
	
	/**
	 * Get the description for the build variable.
	 * 
	 * @returns the description of the build variable.
	 */
	
	public String getDescription();
	
	/**
	 * Set the description for the build variable.
	 * 
	 * @param description
	 */
	
	public void setDescription(String description);
}
