package com.installshield.dim;

/**

  A developer installation manifest is a class that is used by IDriverInfo in
  order to create objects contained within an IDim description.  

 * <p>
 * <b>Generating URIs</b><br>
 * The generateRelativePath() method is used to generate URIs that are 
 * relative to the location of the current DIM file.  This way a generated  
 * build script will correctly locate the files
 * referenced by a DIM when symbolic variables are resolved.
 * <p> 
 * The resulting URI is created from the one given as an argument to
 * the generateRelativePath() method by following some simple replacement 
 * rules.  For example, a URI such as /usr/support/WSAD/foo.jpeg will be 
 * expressed as ${PROJECT_DIR}/foo.jpeg if the URI with the file name of the 
 * DIM stripped becomes redundant ( i.e. /usr/support/WSAD/<s>DemoApp.dim</s>
 * becomes /usr/support/WSAD/ ). 
 * <p> 
 * If no rule is found for the argument, then the full URI is returned.
 * <p>
 * An IDim manifest is provided the following URI replacement rules: 
 * <table border="1">
 * <tr><td><b>URI</b></td><td><b>Replacement</b></td></tr>
 * <tr><td></td><td></td></tr>
 * <tr><td>the driver's directory, plus the dim-driver relative path</td> <td> ${PROJECT_DIR}</td> </tr>
 * <tr><td>the driver's directory</td><td>${DRIVER_DIR} </td></tr>
 * <tr><td>the dim</td><td>${DIM_FILE} </td></tr>
 * <tr><td>${InstallShieldHome}/driverSets/common</td><td>${DRIVER_SETS_COMMON} </td></tr>
 * <tr><td>${InstallShieldHome}/driverSets/${platformName}</td><td>${DRIVER_SETS} </td></tr>
 * <tr><td>${InstallShieldHome}/JVMs/${platformName}</td><td>${JVM_DIR} </td></tr>
 * <tr><td>${InstallShieldHome}/SDubjects/${platformName}</td><td>${SDUBJECT_DIR} </td></tr>
 * <tr><td>${InstallShieldHome}/shared/common</td><td>${INSTALLSHIELD_SHARED} </td></tr>
 * <tr><td>${InstallShieldHome}/shared/${platformName}</td><td>${INSTALLSHIELD_PLATFORM_SHARED} </td></tr>
 * <tr><td>${InstallShieldHome}</td><td>${INSTALLSHIELD_HOME} </td></tr>
 * </table>
  
*/
 
  
public interface IDeveloperInstallationManifest
{
	
	/**
	 * This field contains the name of the DIM containing this
	 * IDeveloperInstallationManifest instance. It should be specified
	 * before computing any other information
	 * 
	 */
	public String getFileName();
	
	/**
	 * Set the UUID of this manifest.
	 * 
	 * @param id the string identifying this manifest uniquely.
	 */
	public void setUuid( String id ) throws DuplicateKeyException;
	
	/**
	 * Get the UUID of this manifest
	 * 
	 * @return the string identifying this manifest uniquely.
	 */
	public String getUuid();
	
	/**
	 * Get the descriptive information of this manifest.
	 * 
	 * @return the info of this manifest.
	 */	
	public IDimInfo getInfo();


	/*-----------------------------------------------------------------*/
	/*-----------------------------------------------------------------*/
	/*                                                                 */
	/* begin getters/setters for data */
	/*                                                                 */
	/*-----------------------------------------------------------------*/
	/*-----------------------------------------------------------------*/	

	/**
	 * Create a custom condition set for use by the DIM
	 * 
	 * @param id String that will identify the condition instance
	 * @param logicOperator how the conditions will be ANDed/ORed together
	 * @return a condition set
	 * @throws DuplicateKeyException if the condition set key conflicts
	 */
	public IDimConditionSet createConditionSet(String id, ConditionOperatorType logicOperator) throws DuplicateKeyException;
	
	/**
	 * Create a condition set with the specified id and
	 * description.
	 * 
	 * @param id a key used to identify this condition set externally.
	 * It can be used to get conditions by id.
	 * @param logicOperator how the conditions will be ANDed/ORed together
	 * @param description a user-readable description for this condition.
	 * @return a condition
	 * @throws DuplicateKeyException if use when condition keys conficts.
	 */
	public IDimConditionSet createConditionSet(String id, ConditionOperatorType logicOperator, String description ) throws DuplicateKeyException;

	/**
	 * Retrieve a single condition set using its id.
	 * 
	 * @param id the condition set key.
	 * @return a condition
	 */
	public IDimConditionSet getConditionSet( String id );

	/**
	 * Delete the specified condition set from the manifest
	 * 
	 * @param conditionSet
	 * @throws DimException if a referenced condition set key does not exist.
	 */
	public void deleteConditionSet( IDimConditionSet conditionSet ) throws DimException;
	
	/**
	 * Get all of the condition set known to this manifest.
	 * 
	 * @return an array of conditions
	 */
	public IDimConditionSet[] getConditionSets();
	

	/**
	 * Create a new IDimDependency instance to describe a packaged
	 * dependency on another DIM description.  It is used to describe
	 * the dependencies latent in archive file, bean-boundary 
	 * components, and the package itself.
	 * 
	 * @param uuid identifier for this dependency
	 * @return a empty DimDependency object
	 * @throws DuplicateKeyException if the key already exists.
	 */
	public IDimDimDependency createDimDependency( String uuid ) throws DuplicateKeyException;

	/**
	 * Create a new IDimDependency instance to describe a packaged
	 * dependency on another DIM description.  It is used to describe
	 * the dependencies latent in archive file, bean-boundary 
	 * components, and the package itself.
	 * 
	 * @return a empty DimDependency object
	 * @throws DuplicateKeyException if the key already exists.
	 */
	public IDimDimDependency createDimDependency( String uuid, String dimUuid ) throws DuplicateKeyException;

	/**
	 * Retrieve a single dependency using its key.
	 * 
	 * @param uuid the package dependency key.
	 * @return a DimDependency object
	 */
	public IDimDependency getDependency( String uuid );

	/**
	 * Delete the specified dependency from the manifest
	 * 
	 * @param dependency
	 * @throws DimException if a referenced dependency key does not exist.
	 */
	public void deleteDependency( IDimDependency dependency ) throws DimException;
	
	/**
	 * Get all of the dependencies known to this manifest.
	 * 
	 * @return an array of DimDependency objects
	 */
	public IDimDependency[] getDependencies();
	
	/**
	 * Create a new IDimLanguage instance to a describe a DIM supported 
	 * locale and associated message subject archive.
	 *  
	 * @return a new DimLocale instance
	 * @throws DuplicateKeyException if 'key' conficts.
	 */
	public IDimLanguage createLanguage( String key, String archiveFile, String localeCode, String description ) throws DuplicateKeyException;
	
	/**
	 * Create a new Subject instance to a describe a DIM supported 
	 * locale and associated message subject archive.
	 *  
	 * @return a new DimLocale instance
	 * @throws DuplicateKeyException if 'key' conficts.
	 */
	public IDimLanguage createLanguage( String key, String archive, String localeCode, String description, String fileName ) throws DuplicateKeyException;
	
	/**
	 * Get a single Locale object associated with the given key.
	 * @param key is a string identifying a locale.
	 * @return a DimLocale instance
	 */
	public IDimLanguage getLanguage(String key);
	
	/**
	 * Delete the specified Locale from the manifest
	 * 
	 * @param driverlanguage
	 * @throws DimException if a referenced locale key does not exist.
	 */
	public void deleteLanguage( IDimLanguage driverlanguage ) throws DimException;

	/**
	 * Get all of the Locales known to this manifest.
	 * 
	 * @return an array of DimLocale objects
	 */
	public IDimLanguage[] getLanguages();
	

	/**
	 * Create a new IDimPlatform instance to map a logical platform name
	 * to a target operating system variant describable with a 
	 * PlatformTypes enumeration and other logical fields.  The 
	 * logical fields are those in common with what are expected to be 
	 * found in IPlatformInfo implementations.
	 * 
	 * @return a new DimTargetPlatform instance
	 */
	public IDimPlatform createPlatform (String key, PlatformOSType targetOsType) throws DuplicateKeyException;
	
	/**
	 * Create a new IDimPlatform instance to map a logical platform name
	 * to a target operating system variant describable with a 
	 * PlatformTypes enumeration and other logical fields.  The 
	 * logical fields are those in common with what are expected to be 
	 * found in IPlatformInfo implementations.
	 * 
	 * @return a new DimTargetPlatform instance
	 */
	public IDimPlatform createPlatform (String key, PlatformOSType targetOsType, String targetOsVersion, String targetOsServicePack) throws DuplicateKeyException;

	/**
	 * Create a new IDimPlatform instance to map a logical platform name
	 * to a target operating system variant describable with a 
	 * PlatformTypes enumeration and other logical fields.  The 
	 * logical fields are those in common with what are expected to be 
	 * found in IPlatformInfo implementations.
	 * 
	 * @return a new DimTargetPlatform instance
	 */
	public IDimPlatform createPlatform (String key, PlatformOSType targetOsType, String targetOsVersion, String targetOsServicePack, String targetOsLanguageCode, String targetOsBuild, PlatformArchitectureType targetOsArchitecture) throws DuplicateKeyException;

	/**
	 * Create a new IDimPlatform instance to map a logical platform name
	 * to a target operating system variant describable with a 
	 * PlatformTypes enumeration and other logical fields.  The 
	 * logical fields are those in common with what are expected to be 
	 * found in IPlatformInfo implementations.
	 * 
	 * @return a new DimTargetPlatform instance
	 */
	public IDimPlatform createPlatform (String key, PlatformOSType targetOsType, String targetOsVersion, String targetOsServicePack, String targetOsLanguageCode, String targetOsBuild, PlatformArchitectureType targetOsArchitecture, String targetOsVariant) throws DuplicateKeyException;

	/**
	 * Create a new IDimPlatform instance to map a logical platform name
	 * to a target operating system variant describable with a 
	 * PlatformTypes enumeration and other logical fields.  The 
	 * logical fields are those in common with what are expected to be 
	 * found in IPlatformInfo implementations.
	 * 
	 * @return a new DimTargetPlatform instance
	 */
	public IDimPlatform createPlatform (String key, PlatformOSType targetOsType, String targetOsVersion, String targetOsServicePack, String targetOsLanguageCode, String targetOsBuild, PlatformArchitectureType targetOsArchitecture, String targetOsVariant, String targetOsEdition) throws DuplicateKeyException;

	/**
	 * Get the IDimPlatform instance that maps to a target operating system
	 * variant described by a Platform instance (or it's peers).
	 * 
	 * @return a matching IDimPlatform instance, or null if no existing
	 * platform instances match the given key.
	 */
	public IDimPlatform getPlatform (String key);

	/**
	 * Delete the specified DimTargetPlatform from the manifest
	 * 
	 * @param platform
	 * @throws DimException if a referenced platform key does not exist.
	 */
	public void deletePlatform( IDimPlatform platform ) throws DimException;
		
	/**
	 * Get all of the DimTargetPlatform objects known to this manifest
	 * 
	 * @return an array of DimTargetPlatform objects
	 */
	public IDimPlatform[] getPlatforms();

	
	/**
	 * Create a simple build variable instance.  DIM implementations
	 * will replace references to the substitution key found in 
	 * configuration strings and dimensionable aspects with the 
	 * test value supplied.  A string such as ${user.home}/foo
	 * might be used for a 'key' and c:/temp used as a 'testValue'.  If
	 * ${user.home}/foo was used in a configuration string it would be 
	 * replaced by c:/temp/foo.
	 * <p>
	 * Build variables should be generated for all of the substitution 
	 * values found in configuration strings used within a DIM description.
	 * In addition to creating a build variable instance, it is also necessary
	 * for the archive file(s) named in a DIM description to provide support
	 * for one of the 'substitution keys' and a given 'testValue'.  Otherwise, 
	 * the DIM description will not be testable.
	 * <p>
	 * Build variable keys may include parentheses or colons ({A-Za-z0-9.${}_-})
	 * 
	 * @param key is a string such as ${user.home}/foo, which would be 
	 * substituted in for ${user.home}.
	 * @param testValue is a substittuion value to use when testing the 
	 * archive file(s).
	 * 
	 */	
	public IDimBuildVariable createBuildVariable( String key, String testValue ) throws DuplicateKeyException;	
	
	/**
	 * Create a simple build variable instance.  DIM implementations
	 * will replace references to the substitution key found in 
	 * configuration strings and dimensionable aspects with the 
	 * test value supplied.  A string such as ${user.home}/foo
	 * might be used for a 'key' and c:/temp used as a 'testValue'.  If
	 * ${user.home}/foo was used in a configuration string it would be 
	 * replaced by c:/temp/foo.
	 * <p>
	 * Build variables should be generated for all of the substitution 
	 * values found in configuration strings used within a DIM description.
	 * In addition to creating a build variable instance, it is also necessary
	 * for the archive file(s) named in a DIM description to provide support
	 * for one of the 'substitution keys' and a given 'testValue'.  Otherwise, 
	 * the DIM description will not be testable.
	 * <p>
	 * Build variable keys may include parentheses or colons ({A-Za-z0-9.${}_-})
	 * 
	 * @param key is a string such as ${user.home}/foo, which would be 
	 * substituted in for ${user.home}.
	 * @param testValue is a substittuion value to use when testing the 
	 * archive file(s).
	 * @param description is a user-readable description that helps describe
	 * the context for the given key-value substitution.
	 */	
	public IDimBuildVariable createBuildVariable( String key, String testValue, String description ) throws DuplicateKeyException;	

	/**
	 * Get the BuildVariable instance referred to by the given key.
	 * 
	 * @param uuid is the unique identifier for the variable instance.
	 * @return a BuildVariable instance, if its uuid matches.
	 */
	public IDimBuildVariable getBuildVariable( String uuid );
	
	/**
	 * Delete the specified BuildVariable from the manifest
	 * 
	 * @param buildVariable
	 * @throws DimException if a referenced BuildVariable key does not exist.
	 */
	public void deleteBuildVariable( IDimBuildVariable buildVariable ) throws DimException;
		
	/**
	 * Get all of the BuildVariables known to this manifest.
	 * 
	 * @return an array of BuildVariable objects
	 */
	public IDimBuildVariable[] getBuildVariables();
	
	
	/**
	 * Create a simple runtime variable instance.  The created variable
	 * should already be known by the manifest from analyzing the
	 * contents of the archive files.
	 * 
	 * Runtime variable keys may include (A-Za-z0-9.${}_-)
	 * 
	 * @param name is a string such as ${user.home}/foo, which would be 
	 * substituted in for ${user.home}.
	 * @param value is a substitution value to use when testing the 
	 * archive file(s).
	 */	
	public IDimRuntimeVariable createRuntimeVariable( String name, String value ) throws DuplicateKeyException;
	
	/**
	 * Create a simple runtime variable instance.  The created variable
	 * should already be known by the manifest from analyzing the
	 * contents of the archive files.
	 * 
	 * Runtime variable keys may include (A-Za-z0-9.${}_-)
	 * 
	 * @param name is a string such as ${user.home}/foo, which would be 
	 * substituted in for ${user.home}.
	 * @param value is a substitution value to use when testing the 
	 * archive file(s).
	 * @param description is a user-readable description that helps describe
	 * the context for the given key-value substitution.
	 */
	public IDimRuntimeVariable createRuntimeVariable( String name, String value, String description ) throws DuplicateKeyException;	
	
	/**
	 * Get the RuntimeVariable instance referred to by the given key.
	 * 
	 * @param uuid is the unique identifier for the variable instance.
	 * @return a RuntimeVariable instance, if its uuid matches.
	 */
	public IDimRuntimeVariable getRuntimeVariable( String uuid );
	
	/**
	 * Delete the specified RuntimeVariable from the manifest
	 * 
	 * @param runtimeVariable
	 * @throws DimException if a referenced RuntimeVariable key does not exist.
	 */
	public void deleteRuntimeVariable( IDimRuntimeVariable runtimeVariable ) throws DimException;
		
	/**
	 * Get all of the RuntimeVariables known to this manifest.
	 * 
	 * @return an array of DimRuntimeVariable instances
	 */
	public IDimRuntimeVariable[] getRuntimeVariables();

	/**
	 * Get the default file system target for this manifest.
	 * 
	 * @return the file system target
	 */
	public IDimFileSystem getFileSystem();

	/**
	 * Get the (Windows) Registry target for this manifest.
	 * 
	 * @return the registry target
	 */
	public IDimWindowsRegistry getWindowsRegistry();
	
	/**
	 * Get the environment target for this manifest.
	 * 
	 * @return the environment target
	 */
	public IDimEnvironment getEnvironment();

	/**
	 * Get the security target for this manifest.
	 * 
	 * @return the security target
	 */
	public IDimSecurity getSecurity();
	
	/**
	 * Get the DatabaseServers object for this manifest.  This object
	 * contains SQL scripts and other possible database-related
	 * build scripts.
	 * 
	 * @return the database servers target
	 */
	public IDimDatabaseServers getDatabaseServers();

	/**
	 * Get the WebServers object for this manifest.  This object
	 * contains servlet or other configuration modifications to
	 * web servers.
	 * 
	 * @return the web servers target
	 */
	public IDimWebServers getWebServers();

	/**
	 * Generate a DIM URI relative to the colocation directory for the DIM.
	 * <p> 
	 * This method is used to make relative addressing available through the DIM.
	 * An explanation of the addressing rules can be found at the PackageInfo level
	 * of documentation of the IDriverInfo API.
	 * 
	 * @param absoluteUri is a path to be converted into a relative one.
	 * @param isDirectory is set to 'true' when the path points to a directory.
	 */
	public String generateRelativePath(String absoluteUri, boolean isDirectory, String previousBaseDirectory); 

	/**
	 * Resolve a DIM URI to its symbological or absolute form.  The form
	 * that a URI has is in relation to how the file references is addressed.
	 * An explanation of the addressing rules can be found at the PackageInfo 
	 * level of documentation of the IDriverInfo API.
	 * 
	 * @param absoluteUri is a path that may contain one or more DIM symbolic variables.
	 * @throws DimException if DIM URI codes cannot be resolved due to a lack
	 * of a schema definitions.
	 */
	public String resolveRelativePath(String absoluteUri) throws DimException;
	
	/**
	 * Resolve a DIM URI to its symbological or absolute form.  The form
	 * that a URI has is in relation to how the file references is addressed.
	 * An explanation of the addressing rules can be found at the PackageInfo 
	 * level of documentation of the IDriverInfo API.
	 * 
	 * @param absoluteUri is a path that may contain one or more DIM symbolic variables.
	 * @param substituionKeys
	 * @param substitutionValues
	 * @throws DimException if DIM URI codes cannot be resolved due to a lack
	 * of a schema definitions.
	 */
	public String resolveRelativePath(String absoluteUri, String[] substituionKeys, String[] substitutionValues) throws DimException;

	/**
	 * Get the DIM exception resulting from the most recent url processing call if any.
	 * 
	 */
	
	public IDimException getLastError(); 
	

	/**
	 * Overload of generateRelativePath(String, boolean, String) that adds a checkDriverDir flag.
	 * Paths are made relative to the DIM's own directory, so the manifest's file name
	 * (getFileName) must be known first. The result uses the symbolic prefixes from the table on
	 * this interface, such as ${PROJECT_DIR} or ${DRIVER_DIR}. For example, with the DIM at
	 * /usr/support/WSAD/DemoApp.dim, the URI /usr/support/WSAD/foo.jpeg becomes
	 * ${PROJECT_DIR}/foo.jpeg. When no rule matches, the full URI is returned. resolveRelativePath
	 * turns such symbolic forms back into paths, and getLastError reports the exception from the
	 * most recent URI call.
	 */
	public String generateRelativePath(String absoluteUri, boolean isDirectory, String previousBaseDirectory, boolean checkDriverDir);
}
