package com.installshield.dim;

/**
 * Conditions determine the install-time logic required to include or 
 * exclude a subset of archive file contents or other actions during 
 * the installation of a package.  When a condition is attached to an 
 * archive file component, such as an archive file, directory, or action, 
 * it must be satisfied in order for the component to be included in 
 * the installation.   
 * 
 */

 public interface IDimConditionSet extends IDimObject
 {
 	
	/**
	 * The key used to refer to the condition set from other description elements.
	 *
	 */	
	public String getId();
	
	/**
	 * The key used to refer to the condition set from other description elements.
	 * 
	 * @param id
	 * @throws DimException if key is not unique.
	 */		
	public void setId( String id ) throws DimException;

	/**
	 * This method returns a ConditionOperatorType constant describing how the conditions 
   * are ANDed/ORed together
	 * 
	 * @return logicOperator ConditionOperatorType constant
	 */
 	public ConditionOperatorType getConditionOperatorType();
 
 	/**
 	 * This method sets the value of conditionOperatorType
	 * 
 	 * @param logicOperator describing the way the conditions will be ANDed/ORed together
 	 */
 	public void setConditionOperatorType(ConditionOperatorType logicOperator);
 	
 	/**
	 * This method returns the value of comments, documenting the condition set.
 	 * 
 	 * @return comments documenting the condition set
 	 */
 	public String getComments();
 
 	/**
 	 * This method sets the value of comments used to document the condition set
	 * 
 	 * @param comments documenting the condition set
 	 */
 	public void setComments(String comments);
 	
	/** 
	 * Create a new Condition object
	 * 
 	 * @return a Condition object
	 */
	public IDimTargetPathExistsCondition createTargetPathExistsCondition(String id) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object 
 	 *
 	 * @param path of the directory to be checked for existence 
	 * @return a Condition object
	 */
	public IDimTargetPathExistsCondition createTargetPathExistsCondition(String id, String path) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param targetLanguage identifier
	 * @return a Condition object
	 */
	public IDimTargetLanguageCondition createTargetLanguageCondition(IDimLanguage targetLanguage) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param targetLanguage identifier
	 * @return a Condition object
	 */
	public IDimTargetLanguageCondition createTargetLanguageCondition(String id, IDimLanguage targetLanguage) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param targetPlatform the Condition object should compare to
	 * @return a Condition object
	 */
	public IDimTargetPlatformComparisonCondition createTargetPlatformComparisonCondition(IDimPlatform targetPlatform) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param targetPlatform the Condition object should compare to
	 * @return a Condition object
	 */
	public IDimTargetPlatformComparisonCondition createTargetPlatformComparisonCondition(String id, IDimPlatform targetPlatform) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param string1 for comparison to string2
	 * @return a Condition object
	 */
	public IDimStringComparisonCondition createStringComparisonCondition(String id, String string1) throws DuplicateKeyException;
	
	/** 
	 * Create a new Condition object
	 * 
 	 * @param string1 for comparison to string2
	 * @param string2 for comparison to string1
	 * @return a Condition object
	 */
	public IDimStringComparisonCondition createStringComparisonCondition(String id, String string1, String string2) throws DuplicateKeyException;

	/** 
	 * Get a Condition by key 
 	 *
 	 * @param key uniquely identifies the Condition object to retrieve
	 * @return a Condition object
	 */
	public IDimCondition getCondition(String key);
	
	
	/** 
	 * Deletes a specific Condition from a Condition set
 	 *
 	 * @param condition a specific Condition to delete
	 */
	public void deleteCondition( IDimCondition condition ) throws DimException;
	
	/** 
	 * Delete all conditions from a Condition set
	 */
	public void deleteAllConditions() throws DimException;	
	
	/** 
	 * Get all of the specific Conditions belonging to the Condition set, typically
	 * referenced by AND logic
	 * 
	 * @return an array of Condition objects
	 */
	public IDimCondition[] getConditions();
}
