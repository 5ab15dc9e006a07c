package com.installshield.dim;

/**
 * IDimConfigurationSet represents a set of detailed descriptive information about a specific 
 * configuration set referenced in a deployment image model instance.
 */

public interface IDimConfigurationSet extends IDimObject
{
  /**
   * Get the identifier for this configuration set.
   * @return the identifier for this configuration set.
   */
  public String getUuid();

  /**
   * Set the identifier that uniquely identifies this configuration set within the manifest
   * @param name the identifier for this configuration set.
   */
  public void setUuid(String name) throws DuplicateKeyException;

	/**
	 * Get the user-facing name assigned to this configuration set. 
	 * 
	 * @return the name assigned to this configuration set. 
	 */
  public String getConfigurationSetName();

	/**
	 * Set the user-facing name-label assigned to this configuration set. 
	 * It is not unique. It simply provides a user-facing name that the system can use to
	 * present the configuration to a user.
	 * 
	 * @param name the name assigned to this configuration set. 
	 */
  public void setConfigurationSetName(String name);
  
  /**
   * Add the condition set to the configuration set
   * @param conditionSet the condition set to associate
   */
  public void setConditionSet(IDimConditionSet conditionSet);
  
  /**
   * Get the condition set for this configuration set.
   * @return the condition set
   */
  public IDimConditionSet getConditionSet();

  /**
   * Remove the condition set from the configuration set
   */
  public void removeConditionSet();

  /**
   *  Add a supported language to this configuration set. 
   * @param language the supported language to associate
   */
  public void addSupportedLanguage(IDimLanguage language);
  
  /**
	 * Get all supported languages associated with this configuration set.  
	 * 
	 * @return an array of supported languages. 
   */
  public IDimLanguage[] getSupportedLanguages();

  /** 
	 * Remove a supported language.  If the supported language cannot be removed
	 * an exception will be thrown.
	 * 
	 * @param language a supported language
	 */
	public void removeSupportedLanguage(IDimLanguage language);

	/** 
	 * Remove all supported languages associated with this configuration set.
	 * If an exception occurs, then the configuration set should be dropped.
	 */
	public void removeAllSupportedLanguages();

  /**
   *  Add a supported platform to this configuration set. 
   * @param platform the supported platform to associate
   */
  public void addSupportedPlatform(IDimPlatform platform);
  
  /**
	 * Get all supported platforms associated with this configuration set.  
	 * 
	 * @return an array of supported platforms. 
   */
  public IDimPlatform[] getSupportedPlatforms();

  /** 
	 * Remove a supported platform.  If the supported platform cannot be removed
	 * an exception will be thrown.
	 * 
	 * @param platform a supported platform
	 */
	public void removeSupportedPlatform(IDimPlatform platform);

	/** 
	 * Remove all supported platforms associated with this configuration set.
	 * If an exception occurs, then the configuration set should be dropped.
	 */
	public void removeAllSupportedPlatforms();

}
