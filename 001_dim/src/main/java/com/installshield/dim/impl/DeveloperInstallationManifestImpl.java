package com.installshield.dim.impl;

import com.installshield.dim.ConditionOperatorType;
import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimBuildVariable;
import com.installshield.dim.IDimConditionSet;
import com.installshield.dim.IDimConfigurableEntity;
import com.installshield.dim.IDimDatabaseServers;
import com.installshield.dim.IDimDependency;
import com.installshield.dim.IDimDimDependency;
import com.installshield.dim.IDimEnvironment;
import com.installshield.dim.IDimException;
import com.installshield.dim.IDimFileSystem;
import com.installshield.dim.IDimInfo;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.IDimRuntimeVariable;
import com.installshield.dim.IDimSecurity;
import com.installshield.dim.IDimWebServers;
import com.installshield.dim.IDimWindowsRegistry;
import com.installshield.dim.PlatformArchitectureType;
import com.installshield.dim.PlatformOSType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.DimFileUtils;
import com.installshield.dim.util.ReferenceUtil;
import com.installshield.dim.util.SourcePathStringResolver;

import java.util.Enumeration;
import java.util.Hashtable;

public class DeveloperInstallationManifestImpl
	implements IDeveloperInstallationManifest
{

	// constants
    private static final String SUPPORTED_DIM_SCHEMA_VERSION = "1.0.0";

	// instance variable(s)
    private DimUuidCache uuidCache;
	/**
	 * Non-null after construction; parsing may replace each one with the parsed entity.
	 */
	private DimFileSystemImpl fileSystem;
	private DimEnvironmentImpl environment;
	private DimWindowsRegistryImpl windowsRegistry;
	private DimSecurityImpl security;
	private DimDatabaseServersImpl dbServers;
    private DimWebServersImpl webServers;
    private DimFileCache fileCache;
    private DimConditionSetCache conditionSetCache;
    private DimLanguageCache languageCache;
	private DimPlatformCache platformCache;

	// instance variable(s)
    private String uuid;
    private String schemaVersion;
    private IDimInfo info = null;
    /**
     * Base directory for relative paths in both directions; null until setFileName is called.
     */
    private String fileName = null;
    /**
     * Keyed by the variable's name; see BuildVariableCache.
     */
    private BuildVariableCache buildVariables = new BuildVariableCache();
    private RuntimeVariableCache runtimeVariables = new RuntimeVariableCache();
    private DependencyCache dependencyCache = new DependencyCache();
    private ErrorManager errorManager = new ErrorManager();

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse a DIM. It uses hidden 
//  methods to access private data.
// ----------------------------------------------------------------------------
	public static DeveloperInstallationManifestImpl parse(IDimXmlNode dimRootNode)
			throws DimParseException
	{
        // Reads and checks the root attributes, then the DIMInfo child, then every section, and
        // validates cross references last. Any failure aborts with DimParseException and no
        // manifest is returned.
        String uuid = null;
        String schemaVersion = null;
        DimInfoImpl info = null;

		// The private constructor runs initialize, so every cache and entity exists before
		// sections are parsed into it. uuid and info are assigned only after the header checks.
		DeveloperInstallationManifestImpl newDim = new DeveloperInstallationManifestImpl();

        //get the uuid and schema version
        Enumeration attributes = dimRootNode.attributes();
        IDimXmlAttribute attr;
        // Only the local names "uuid" and "schemaVersion" are read and other attributes are
        // ignored. If a name repeats, the last value wins.
        while (attributes.hasMoreElements())
        {
            attr = (IDimXmlAttribute) attributes.nextElement();
            if(attr.getLocalName().equals("uuid"))
                uuid = attr.getValue();
            if(attr.getLocalName().equals("schemaVersion"))
                schemaVersion = attr.getValue();

        }
        // Make sure we have a valid schema version.
        if (null == schemaVersion || 0 == schemaVersion.trim().length())
        {
            // Can't parse an DIM if we don't know what specification version it uses.
            throw new DimParseException
                (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                 "parseError.missingAttribute",
                                                 new String[] {dimRootNode.getLocalName(),
                                                               "schemaVersion"}));
        }

        // Only the supported schema version can be parsed
        if (!schemaVersion.equals(SUPPORTED_DIM_SCHEMA_VERSION))
        {
            // The comparison is exact, with no trimming. "1.0" and " 1.0.0" are both rejected, and
            // the second one passes the blank test above.
            throw new DimParseException
                (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                 "incompatibleSchemaVersion",
                                                 new String[] {schemaVersion,
                                                               SUPPORTED_DIM_SCHEMA_VERSION}));
        }

        // The first child node must be the DIMInfo element
        Enumeration children = dimRootNode.children();
        IDimXmlNode child = null;
        // Only the first child is checked for DIMInfo, and it is taken from the same enumeration
        // that the section loop continues below. If the first child is something else, it is
        // consumed unparsed and the info check then fails, so DIMInfo must come first. write emits
        // it first.
        if(children.hasMoreElements())
        {
            child = (IDimXmlNode) children.nextElement();
            if(child.getLocalName().equals("DIMInfo"))
            {
                info = new DimInfoImpl(newDim);
				info.parse(child);
            }
		}

        // The uuid is checked after DIMInfo is parsed, so a DIMInfo error is reported ahead of a
        // missing or malformed uuid.
        if (null == uuid || 0 == uuid.trim().length())
		{
            // every DIM must have a uuid
			throw new DimParseException
                (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                 "parseError.missingAttribute",
												 new String[] {dimRootNode.getLocalName(),
															   "uuid"}));
		}
        if (!DimUtils.isValidUuid(uuid))
        {
            throw new DimParseException
                (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                 "invalidUuidType",
                                                 new String[] {"uuid",
                                                               uuid}));
        }
        if(null == info)
		{
            // every DIM must have an info block
			throw new DimParseException
                (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                 "parseError.missingChild",
                                                 new String[] {dimRootNode.getLocalName(),
                                                               "DIMInfo"}));
		}

        // Assigned only after every header check has passed. The uuid enters uuidCache before any
        // section is parsed, so it is already registered while they are.
        newDim.uuid = uuid;
        newDim.schemaVersion = schemaVersion;
        try
        {
            newDim.uuidCache.addUuid(uuid, "uuid");
        }
        catch (DuplicateKeyException dke)
        {
            // Should never happen during parsing.
        }
        newDim.info = info;

        //now parse all of the child elements
        IDimXmlNode node;
        String localName;

		// Sections may come in any order and may repeat. A repeated section adds to the same
		// cache, and an entry whose key already exists fails the whole parse.
		while(children.hasMoreElements())
		{
            node = (IDimXmlNode) children.nextElement();
            localName = node.getLocalName();
            if(localName != null)
            {
                if(localName.equals("configurableEntities"))
				{
					parseConfigurableEntities(node, newDim);
				}
                else if(localName.equals("conditionSets"))
				{
					parseConditionSets(node, newDim);
				}
                else if(localName.equals("dependencies"))
				{
					parseDependencies(node, newDim);
				}
                else if(localName.equals("languages"))
				{
					parseLanguages(node, newDim);
				}
                else if(localName.equals("platforms"))
				{
					parsePlatforms(node, newDim);
				}
                else if(localName.equals("buildVariables"))
				{
					parseBuildVariables(node, newDim);
				}
                else if(localName.equals("runtimeVariables"))
				{
					parseRuntimeVariables(node, newDim);
				}
				else
				{
					// unknown children are ignored
				}
			}
        }

        // Resolve queued references to files, condition sets, languages and platforms.
        newDim.fileCache.validateQueuedReferences();
        // Like the file check above, these run only after every section is parsed, so a reference
        // may name a condition set, language or platform defined in a later section.
        newDim.conditionSetCache.validateQueuedReferences();
        newDim.languageCache.validateQueuedReferences();
        newDim.platformCache.validateQueuedReferences();

		return newDim;
	}

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse the configurable entities
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseConfigurableEntities(IDimXmlNode configurableEntitiesNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        // Every child is passed to the factory whatever its name.
        Enumeration children = configurableEntitiesNode.children();
        IDimXmlNode child = null;
		IDimConfigurableEntity entity = null;

		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            entity = DimConfigurableEntityFactory.parseConfigurableEntity(child, newDim);

            // A later entity of the same type replaces an earlier one and also replaces the empty
            // instance made by initialize. A type that is absent keeps that empty instance, so the
            // entity getters never return null. A null or unrecognized result matches no branch
            // and is dropped.
            if(entity instanceof DimFileSystemImpl)
			{
				newDim.fileSystem = (DimFileSystemImpl)entity;
			}
			else if(entity instanceof DimEnvironmentImpl)
			{
				newDim.environment = (DimEnvironmentImpl)entity;
			}
			else if(entity instanceof DimWindowsRegistryImpl)
			{
				newDim.windowsRegistry = (DimWindowsRegistryImpl)entity;
			}
			else if(entity instanceof DimSecurityImpl)
			{
				newDim.security = (DimSecurityImpl)entity;
			}
			else if(entity instanceof DimDatabaseServersImpl)
			{
				newDim.dbServers = (DimDatabaseServersImpl)entity;
			}
            else if(entity instanceof DimWebServersImpl)
			{
                newDim.webServers = (DimWebServersImpl)entity;
            }
			else
			{
				// unknown entities are ignored
			}
		}
	}

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse the condition sets
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseConditionSets(IDimXmlNode conditionSetsNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        // Children other than conditionSet are skipped. Sets are queued rather than resolved,
        // since their references are checked only after the whole document is read. A repeated
        // name turns the DuplicateKeyException into a DimParseException.
        Enumeration children = conditionSetsNode.children();
        IDimXmlNode child = null;
        DimConditionSetImpl conditionSet = null;
        String localName;

		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            localName = child.getLocalName();
            if(localName != null)
            {
                if(localName.equals("conditionSet"))
                {
                    conditionSet = new DimConditionSetImpl(newDim);
                    conditionSet.parse(child);
                    try
                    {
                        newDim.conditionSetCache.queueConditionSet(conditionSet);
                    }
                    catch (DuplicateKeyException dke)
                    {
						throw new DimParseException(dke);
					}
				}
			}
		}
	}

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse the dependencies
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseDependencies(IDimXmlNode dependenciesNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        Enumeration children = dependenciesNode.children();
        IDimXmlNode child = null;
		IDimDependency dependency = null;

		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();

            // Every child goes to the factory, which decides the type from its name and throws
            // DimParseException for a name it does not know.
            dependency = DimDependencyFactory.parseDependency(child, newDim);

            if (dependency != null)
                try
                {
                    newDim.dependencyCache.store(dependency);
                }
                catch (DuplicateKeyException dke)
                {
                    throw new DimParseException(dke);
                }
        }
	}

// ----------------------------------------------------------------------------
//  This method is used by the factor pattern to parse languages
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseLanguages(IDimXmlNode languagesNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        Enumeration children = languagesNode.children();
        IDimXmlNode child;
        DimLanguageImpl language;
        String localName;

		// Children other than language are skipped. Languages are queued for the final reference
		// check, and a repeated key fails the parse.
		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            localName = child.getLocalName();
            if(localName != null)
            {
                if(localName.equals("language"))
                {
                    language = new DimLanguageImpl(newDim);
                    language.parse(child);
                    try
                    {
                        newDim.languageCache.queueLanguage(language);
                    }
                    catch (DuplicateKeyException dke)
                    {
						throw new DimParseException(dke);
					}
				}
			}
		}
	}

// ----------------------------------------------------------------------------
//  This method is used by the factor pattern to parse platforms
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parsePlatforms(IDimXmlNode platformsNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        Enumeration children = platformsNode.children();
        IDimXmlNode child;
        DimPlatformImpl platform;
        String localName;

		// Children other than platform are skipped. Platforms are queued for the final reference
		// check, and a repeated key fails the parse.
		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            localName = child.getLocalName();
            if(localName != null)
            {
                if(localName.equals("platform"))
                {
                    platform = new DimPlatformImpl(newDim);
                    platform.parse(child);
                    try
                    {
                        newDim.platformCache.queuePlatform(platform);
                    }
                    catch (DuplicateKeyException dke)
                    {
						throw new DimParseException(dke);
					}
				}
			}
		}
	}

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse the build variables
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseBuildVariables(IDimXmlNode buildVariablesNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        Enumeration children = buildVariablesNode.children();
        IDimXmlNode child = null;
        DimBuildVariableImpl buildVariable = null;
        String localName;

		// Build variables are stored directly, not queued, and a second variable with the same
		// name fails the parse.
		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            localName = child.getLocalName();
            if(localName != null)
            {
                if(localName.equals("buildVariable"))
                {
                    buildVariable = new DimBuildVariableImpl(newDim);
                    buildVariable.parse(child);
                    try
                    {
                        newDim.buildVariables.store(buildVariable);
                    }
                    catch (DuplicateKeyException dke)
                    {
                        throw new DimParseException(dke);
					}
				}
			}
		}
	}

// ----------------------------------------------------------------------------
//  This method is used by the factory pattern to parse the runtime variables
//  from a DIM. It uses hidden methods to access private data.
// ----------------------------------------------------------------------------
    private static void parseRuntimeVariables(IDimXmlNode runtimeVariablesNode, DeveloperInstallationManifestImpl newDim)
		throws DimParseException
	{
        Enumeration children = runtimeVariablesNode.children();
        IDimXmlNode child = null;
        DimRuntimeVariableImpl runtimeVariable = null;
        String localName;

		// Runtime variables are stored directly, and a second variable with the same name fails
		// the parse.
		while(children.hasMoreElements())
		{
            child = (IDimXmlNode) children.nextElement();
            localName = child.getLocalName();
            if(localName != null)
            {
                if(localName.equals("runtimeVariable"))
                {
                    runtimeVariable = new DimRuntimeVariableImpl(newDim);
                    runtimeVariable.parse(child);
                    try
                    {
                        newDim.runtimeVariables.store(runtimeVariable);
                    }
                    catch (DuplicateKeyException dke)
                    {
                        throw new DimParseException(dke);
					}
				}
			}
		}
	}

// ----------------------------------------------------------------------------
//  Constructor used while parsing.
// ----------------------------------------------------------------------------
	private DeveloperInstallationManifestImpl()
	{
        // uuid, schemaVersion and info stay null until parse assigns them.
        initialize();
	}

// ----------------------------------------------------------------------------
//  Constructor
// ----------------------------------------------------------------------------
	public DeveloperInstallationManifestImpl(String uuid, String name)
	{
        // A new manifest always carries the supported schema version and a fresh info block
        // holding the given name.
        initialize();
        this.uuid = uuid;
        this.schemaVersion = SUPPORTED_DIM_SCHEMA_VERSION;
        try
        {
            uuidCache.addUuid(uuid, "uuid");
        }
        catch (DuplicateKeyException dke)
        {
            // Should never happen during creation of a new object.
        }
        this.info = new DimInfoImpl(name, this);
    }

// ----------------------------------------------------------------------------
//  Performs common initialization.
// ----------------------------------------------------------------------------
    private void initialize()
	{
        // Every entity and cache is created with this manifest as owner. Both constructors call
        // this first, so none of these fields is null afterwards. The variable and dependency
        // caches come from field initializers instead, which run before any constructor body.
        uuidCache = new DimUuidCache(this);
        fileSystem = new DimFileSystemImpl(this);
        environment = new DimEnvironmentImpl(this);
        windowsRegistry = new DimWindowsRegistryImpl(this);
        security = new DimSecurityImpl(this);
        dbServers = new DimDatabaseServersImpl(this);
		webServers = new DimWebServersImpl(this);
        fileCache = new DimFileCache(this);
		conditionSetCache = new DimConditionSetCache(this);
		languageCache = new DimLanguageCache(this);
		platformCache = new DimPlatformCache(this);
	}

// ----------------------------------------------------------------------------
//  Returns the last error which occurred in a create method.
// ----------------------------------------------------------------------------
    public IDimException getLastError()
	{
        return errorManager.getLastError();
	}

// ----------------------------------------------------------------------------
//  Common throwable handler, delegating to the error manager.
// ----------------------------------------------------------------------------
    protected void handleAsThrowable(Throwable t)
	{
        // Used by the lookup methods, which return null once this returns.
        errorManager.handleAsThrowable(t);
		}

// ----------------------------------------------------------------------------
//  Common DIM exception handler, delegating to the error manager.
// ----------------------------------------------------------------------------
    protected void handleAsDimException(Throwable t) throws DimException
					{
        // Used by the delete and resolve methods.
        errorManager.handleAsDimException(t);
					}
                    
// ----------------------------------------------------------------------------
//  Common handler for DuplicateKeyExceptions, delegating to the error manager.
// ----------------------------------------------------------------------------
    protected void handleAsDuplicateKeyException(Throwable t) throws DuplicateKeyException
		{
        // Used by setUuid and the create methods. When it returns without throwing, the create
        // methods return null.
        errorManager.handleAsDuplicateKeyException(t);
		}

// ----------------------------------------------------------------------------
//  Sets the file name this DIM was saved to or loaded from.
// ----------------------------------------------------------------------------
    public void setFileName(String fileName)
        {
        // Changing the file name changes how generateRelativePath and resolveRelativePath treat
        // paths relative to the DIM file.
        this.fileName = fileName;
    }

// ----------------------------------------------------------------------------
//  Returns the file name this DIM was saved to or loaded from. May be null if the
//  DIM hasn't been saved or loaded from a file yet.
// ----------------------------------------------------------------------------
    public String getFileName()
		{
        return fileName;
    }

// ============================================================================
//  Methods implementing the IDeveloperInstallationManifest interface.
// ============================================================================

// ----------------------------------------------------------------------------
//  Sets the manifest's UUID.
// ----------------------------------------------------------------------------
    public void setUuid(String uuid) throws DuplicateKeyException
				{
        // Blank, malformed and duplicate uuids all throw inside the try, including the
        // IllegalArgumentException cases, and every one of them reaches
        // handleAsDuplicateKeyException. What the caller finally sees is decided there.
        try
        {
            if (uuid == null || uuid.trim().length() == 0)
            {
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"uuid"}));
                }
            if (!DimUtils.isValidUuid(uuid))
                    {
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidUuidType",
                                                     new String[] {"uuid",
                                                                   uuid}));
                    }
            // Setting the current uuid again does nothing, and it does not trip the duplicate
            // check against itself.
            if (!uuid.equals(this.uuid))
                        {
                if (uuidCache.uuidExists(uuid, "uuid"))
                    {
                    throw new DuplicateKeyException
                        (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                         "invalidParameter.duplicateId",
                                                         new String[] {"uuid",
                                                                       uuid}));
                        }
                // The new uuid is registered before the old one is removed. If addUuid fails, the
                // manifest keeps its old uuid and the cache still holds it.
                uuidCache.addUuid(uuid, "uuid");
                uuidCache.removeUuid(this.uuid);
                this.uuid = uuid;
                    }
                }
        catch (Throwable t)
                    {
            handleAsDuplicateKeyException(t);
                        }
                    }

// ----------------------------------------------------------------------------
//  Returns the manifest's UUID.
// ----------------------------------------------------------------------------
    public String getUuid()
                        {
        return uuid;
                    }

// ----------------------------------------------------------------------------
//  returns manifest's info element
// ----------------------------------------------------------------------------
    public IDimInfo getInfo()
                {
        return info;
                }

// ----------------------------------------------------------------------------
//  Creates a new condition set.
// ----------------------------------------------------------------------------
    public IDimConditionSet createConditionSet(String name, ConditionOperatorType operator) throws DuplicateKeyException
        {
        try
        {
            // Duplicate names and invalid arguments are decided by the cache. Any failure goes
            // through handleAsDuplicateKeyException and yields null if that returns.
            return conditionSetCache.createConditionSet(name, operator);
                    }
		catch (Throwable t)
        {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

// ----------------------------------------------------------------------------
//  Creates a new condition set.
// ----------------------------------------------------------------------------
    public IDimConditionSet createConditionSet(String name, ConditionOperatorType operator, String comments) throws DuplicateKeyException
    {
		try
		{
            // Goes through the two-argument overload, so its checks apply. The comments are set on
            // the set the cache has already stored.
            IDimConditionSet conditionSet = createConditionSet(name, operator);
            conditionSet.setComments(comments);
            return conditionSet;
                }
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

// ----------------------------------------------------------------------------
//  Returns the condition set with the given name.
// ----------------------------------------------------------------------------
    public IDimConditionSet getConditionSet(String conditionSetName)
            {
		try
                {
            return conditionSetCache.getConditionSet(conditionSetName);
		}
		catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}
                
// ----------------------------------------------------------------------------
//  Deletes the given condition set. If the condition set can't be deleted 
//  because it is still referenced by other objects, calling getLastError() can
//  be used to get details about the exception.
// ----------------------------------------------------------------------------
    public void deleteConditionSet(IDimConditionSet conditionSet) throws DimException
                    {
        try
                {
            // Validation runs before deletion, so a condition set that is still referenced stays
            // in place and the failure goes to handleAsDimException.
            conditionSetCache.validateConditionSetDeletion(conditionSet);
            conditionSetCache.deleteConditionSet(conditionSet);
                }
		catch (Throwable t)
		{
            handleAsDimException(t);
                }
		}

// ----------------------------------------------------------------------------
//  Returns all of the condition sets for this manifest.
// ----------------------------------------------------------------------------
    public IDimConditionSet[] getConditionSets()
                {
        try
        {
            return conditionSetCache.getConditionSets();
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
            return null;
        }
    }
	
// ----------------------------------------------------------------------------
//  Creates a language element.
// ----------------------------------------------------------------------------
    public IDimLanguage createLanguage(String name, String localeSpecifier, String locale, String languageTag) throws DuplicateKeyException
        {
        try
            {
            return languageCache.createLanguage(name, localeSpecifier, locale, languageTag);
                }
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
                return null;
            }
        }

// ----------------------------------------------------------------------------
//  Creates a language element.
// ----------------------------------------------------------------------------
    public IDimLanguage createLanguage(String name, String localeSpecifier, String locale, String languageTag, String comments) throws DuplicateKeyException
    {
		try
		{
            // Goes through the four-argument overload, so the language is already stored when the
            // comments are set.
            IDimLanguage language = createLanguage(name, localeSpecifier, locale, languageTag);
            language.setComments(comments);
            return language;
		}
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
    		return null;
    	}
    }

// ----------------------------------------------------------------------------
//  Returns the specified language. Returns null if no language is found.
// ----------------------------------------------------------------------------
    public IDimLanguage getLanguage(String languageName)
    {
		try
		{
            return languageCache.getLanguage(languageName);
        }
		catch (Throwable t)
		{
            handleAsThrowable(t);
        		return null;
		}
	}
	
// ----------------------------------------------------------------------------
//  Deletes the given language. If the language can't be deleted because it is 
//  still referenced by other objects, calling getLastError() can be used to 
//  get details about the exception.
// ----------------------------------------------------------------------------
    public void deleteLanguage(IDimLanguage language) throws DimException
			{
		try
		{
            // Validation runs before deletion, so a language that is still referenced stays in
            // place.
            languageCache.validateLanguageDeletion(language);
            languageCache.deleteLanguage(language);
		}
		catch(Throwable t)
		{
            handleAsDimException(t);
        	}
		}
	
// ----------------------------------------------------------------------------
//  Returns all of the languages for this manifest.
// ----------------------------------------------------------------------------
    public IDimLanguage[] getLanguages()
	{
		try
		{
            return languageCache.getLanguages();
		}
		catch (Throwable t)
    	{
            handleAsThrowable(t);
            return null;
		}
	}

// ----------------------------------------------------------------------------
//  Creates a platform element.
// ----------------------------------------------------------------------------
    public IDimPlatform createPlatform(String name, PlatformOSType osType) throws DuplicateKeyException
		{
		try
		{
            return platformCache.createPlatform(name, osType);
		}
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Creates a platform element.
// ----------------------------------------------------------------------------
    public IDimPlatform createPlatform(String name, PlatformOSType osType, String osMajorVersion, String osMinorVersion) throws DuplicateKeyException
		{
		try
		{
            // The cache creates and stores the platform before the version fields are set, so the
            // setters act on the stored object. The longer overloads below follow the same order.
            IDimPlatform platform = platformCache.createPlatform(name, osType);
            platform.setOSMajorVersion(osMajorVersion);
            platform.setOSMinorVersion(osMinorVersion);
            return platform;
		}
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Creates a platform element.
// ----------------------------------------------------------------------------
    public IDimPlatform createPlatform(String name, PlatformOSType osType, String osMajorVersion, String osMinorVersion, String osBuildNumber, String osServicePack, PlatformArchitectureType architecture) throws DuplicateKeyException
		{
		try
		{
            IDimPlatform platform = platformCache.createPlatform(name, osType);
            platform.setOSMajorVersion(osMajorVersion);
            platform.setOSMinorVersion(osMinorVersion);
            platform.setOSBuildNumber(osBuildNumber);
            platform.setOSServicePack(osServicePack);
            platform.setArchitectureType(architecture);
            return platform;
		}
		catch(Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Creates a platform element.
// ----------------------------------------------------------------------------
    public IDimPlatform createPlatform(String name, PlatformOSType osType, String osMajorVersion, String osMinorVersion, String osBuildNumber, String osServicePack, PlatformArchitectureType architecture, String comments) throws DuplicateKeyException
		{
		try
		{
            IDimPlatform platform = platformCache.createPlatform(name, osType);
            platform.setOSMajorVersion(osMajorVersion);
            platform.setOSMinorVersion(osMinorVersion);
            platform.setOSBuildNumber(osBuildNumber);
            platform.setOSServicePack(osServicePack);
            platform.setArchitectureType(architecture);
            platform.setComments(comments);
            return platform;
		}
        catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Creates a platform element.
// ----------------------------------------------------------------------------
    public IDimPlatform createPlatform(String name, PlatformOSType osType, String osMajorVersion, String osMinorVersion, String osBuildNumber, String osServicePack, PlatformArchitectureType architecture, String displayName, String comments) throws DuplicateKeyException
	{
		try
		{
            IDimPlatform platform = platformCache.createPlatform(name, osType);
            platform.setOSMajorVersion(osMajorVersion);
            platform.setOSMinorVersion(osMinorVersion);
            platform.setOSBuildNumber(osBuildNumber);
            platform.setOSServicePack(osServicePack);
            platform.setArchitectureType(architecture);
            platform.setDisplayName(displayName);
            platform.setComments(comments);
            return platform;
        }
        catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Returns the specified platform. Returns null if no platform is found.
// ----------------------------------------------------------------------------
    public IDimPlatform getPlatform(String platformName)
		{
		try
		{
            return platformCache.getPlatform(platformName);
		}
		catch (Throwable t)
		{
            handleAsThrowable(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  Deletes the given platform. If the platform can't be deleted because it is 
//  still referenced by other objects, calling getLastError() can be used to 
//  get details about the exception.
// ----------------------------------------------------------------------------
    public void deletePlatform(IDimPlatform platform) throws DimException
    {
        try
                {
            // Validation runs before deletion, so a platform that is still referenced stays in
            // place.
            platformCache.validatePlatformDeletion(platform);
            platformCache.deletePlatform(platform);
		}
		catch(Throwable t)
		{
            handleAsDimException(t);
        	}
    }

// ----------------------------------------------------------------------------
//  Returns all of the platforms for this manifest.
// ----------------------------------------------------------------------------
    public IDimPlatform[] getPlatforms()
		{
		try
		{
            return platformCache.getPlatforms();
        }
		catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
		}

// ----------------------------------------------------------------------------
//  Creates a build variable.
// ----------------------------------------------------------------------------
    public IDimBuildVariable createBuildVariable(String name, String testValue) throws DuplicateKeyException
        {
		try
		{
            if (name == null || name.trim().length() == 0)
			{
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"name"}));
			}
            if (!DimUtils.isValidIdExpression(name))
			{
				throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidIdExpression",
                                                     new String[] {"name",
                                                                   name}));
			}
            // Reached only with a non-blank name that passes isValidIdExpression. The test value
            // is set before storing, and a name already stored makes store throw
            // DuplicateKeyException.
            DimBuildVariableImpl buildVariable = new DimBuildVariableImpl(name, this);
            buildVariable.setTestValue(testValue);
            buildVariables.store(buildVariable);
            return buildVariable;
        }
        catch (Throwable t)
            {
            handleAsDuplicateKeyException(t);
            return null;
			}
		}

// ----------------------------------------------------------------------------
//  Creates a build variable.
// ----------------------------------------------------------------------------
    public IDimBuildVariable createBuildVariable(String name, String testValue, String description) throws DuplicateKeyException
    {
		try
		{
            // Goes through the two-argument overload, so the description is set on the variable
            // already stored.
            IDimBuildVariable buildVariable = createBuildVariable(name, testValue);
            buildVariable.setDescription(description);
            return buildVariable;
        }
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
    }

// ----------------------------------------------------------------------------
//  Returns the build variable with the given name. Returns null if no build
//  variable with the given name exists.
// ----------------------------------------------------------------------------
    public IDimBuildVariable getBuildVariable(String name)
		{
        try
        {
            // A blank name is rejected before the lookup and, like an unknown name, normally ends
            // in null. The name must match the stored key exactly.
            if (name == null || name.trim().length() == 0)
            {
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"name"}));
			}
            return (IDimBuildVariable) buildVariables.retrieve(name);
		}
        catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}

// ----------------------------------------------------------------------------
//  Deletes the specified build variable.
// ----------------------------------------------------------------------------
    public void deleteBuildVariable(IDimBuildVariable buildVariable) throws DimException
    {
		try
		{
            // A null argument does nothing. validateDeletion runs first, so a variable still in
            // use stays stored, and delete() runs only after removal from the cache. Only
            // DimBuildVariableImpl instances pass the cast; others fail and go to
            // handleAsDimException.
            if(buildVariable != null)
			{
                ((DimBuildVariableImpl) buildVariable).validateDeletion();
                buildVariables.remove(buildVariable);
                ((DimBuildVariableImpl) buildVariable).delete();
			}
        }
        catch (Throwable t)
        {
            handleAsDimException(t);
        }
    }

// ----------------------------------------------------------------------------
//  Returns all of the build variables for this manifest.
// ----------------------------------------------------------------------------
    public IDimBuildVariable[] getBuildVariables()
    {
		try
        {
            // The array is sized from size() before enumerating. The order is the cache's
            // enumeration order, which is also the order generateRelativePath tries the variables.
            IDimBuildVariable[] ret = new IDimBuildVariable[buildVariables.size()];
            int i = 0;
            Enumeration elements = buildVariables.elements();
            while(elements.hasMoreElements())
			{
                ret[i] = (IDimBuildVariable) elements.nextElement();
                i++;
            }
            return ret;
        }
		catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}
	
// ----------------------------------------------------------------------------
//  Creates a runtime variable.
// ----------------------------------------------------------------------------
    public IDimRuntimeVariable createRuntimeVariable(String name, String value) throws DuplicateKeyException
			{
		try
        {
            if (name == null || name.trim().length() == 0)
			{
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"name"}));
                }
            if (!DimUtils.isValidIdExpression(name))
            {
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidIdExpression",
                                                     new String[] {"name",
                                                                   name}));
            }
            // Reached only with a non-blank name that passes isValidIdExpression. The value is set
            // before storing, and a name already stored makes store throw DuplicateKeyException.
            DimRuntimeVariableImpl runtimeVariable = new DimRuntimeVariableImpl(name, this);
            runtimeVariable.setValue(value);
            runtimeVariables.store(runtimeVariable);
            return runtimeVariable;
        }
		catch (Throwable t)
        {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

// ----------------------------------------------------------------------------
//  Creates a runtime variable.
// ----------------------------------------------------------------------------
    public IDimRuntimeVariable createRuntimeVariable(String name, String value, String description) throws DuplicateKeyException
	{
		try
		{
            IDimRuntimeVariable runtimeVariable = createRuntimeVariable(name, value);
            runtimeVariable.setDescription(description);
            return runtimeVariable;
		}
        catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
            return null;
		}
	}

// ----------------------------------------------------------------------------
//  Returns the runtime variable with the given name. Returns null if no runtime
//  variable with the given name exists.
// ----------------------------------------------------------------------------
    public IDimRuntimeVariable getRuntimeVariable(String name)
    {
		try
		{
            // A blank name is rejected before the lookup and, like an unknown name, normally ends
            // in null.
            if (name == null || name.trim().length() == 0)
			{
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"name"}));
			}
            return (IDimRuntimeVariable) runtimeVariables.retrieve(name);
        }
        catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}

// ----------------------------------------------------------------------------
//  Deletes the specified runtime variable.
// ----------------------------------------------------------------------------
    public void deleteRuntimeVariable(IDimRuntimeVariable runtimeVariable) throws DimException
    {
		try
		{
            // A null argument does nothing. validateDeletion runs before removal and delete()
            // after it, so a variable still in use stays stored.
            if(runtimeVariable != null)
            {
                ((DimRuntimeVariableImpl) runtimeVariable).validateDeletion();
                runtimeVariables.remove(runtimeVariable);
                ((DimRuntimeVariableImpl) runtimeVariable).delete();
    }
        }
        catch(Throwable t)
		{
            handleAsDimException(t);
        }
    }

// ----------------------------------------------------------------------------
//  Returns all of the runtime variables for this manifest.
// ----------------------------------------------------------------------------
    public IDimRuntimeVariable[] getRuntimeVariables()
	{
		try
		{
            // Sized from size() before enumerating; the order is the cache's enumeration order.
            IDimRuntimeVariable[] ret = new IDimRuntimeVariable[runtimeVariables.size()];
            int i = 0;
        Enumeration elements = runtimeVariables.elements();
        while(elements.hasMoreElements())
        {
                ret[i] = (IDimRuntimeVariable) elements.nextElement();
            i++;
        }
        return ret;
		}
        catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
    }
	
// ----------------------------------------------------------------------------
//  Creates a DIM to DIM dependency with an automatically generated id.
// ----------------------------------------------------------------------------
    public IDimDimDependency createDimDependency(String dimUuid) throws DuplicateKeyException
	{
		try
		{
            // The generated id still passes through the id checks of the two-argument overload.
            return createDimDependency(ReferenceUtil.getReferenceUtil().createReferenceId(), dimUuid);
        }
		catch (Throwable t)
		{
            handleAsDuplicateKeyException(t);
			return null;
		}
    }
	
// ----------------------------------------------------------------------------
//  Creates a DIM to DIM dependency.
// ----------------------------------------------------------------------------
    public IDimDimDependency createDimDependency(String id, String dimUuid) throws DuplicateKeyException
	{
		try
		{
            // Both id and dimUuid are validated before anything is stored, and a duplicate id
            // fails when the cache stores it.
            if (id == null || id.trim().length() == 0)
			{
				throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"id"}));
			}
            if (!DimUtils.isValidIdExpression(id))
			{
				throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidIdExpression",
                                                     new String[] {"id",
                                                                   id}));
			}
            if (dimUuid == null || dimUuid.trim().length() == 0)
			{
				throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"dimUuid"}));
			}
            if (!DimUtils.isValidUuid(dimUuid))
			{
				throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidUuidType",
                                                     new String[] {"dimUuid",
                                                                   dimUuid}));
			}
            DimDimDependencyImpl dep = new DimDimDependencyImpl(id, dimUuid, this);
            dependencyCache.store(dep);
            return dep;
        }
        catch (Throwable t)
        {
            handleAsDuplicateKeyException(t);
            return null;
		}
    }

// ----------------------------------------------------------------------------
//  Returns the dependency with the given id. Returns null if no dependency with
//  the specified id exists.
// ----------------------------------------------------------------------------
    public IDimDependency getDependency(String id)
    {
		try
		{
            // A blank id is rejected before the lookup and, like an unknown id, normally ends in
            // null.
            if (id == null || id.trim().length() == 0)
			{
                throw new IllegalArgumentException
                    (LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                     "invalidParameter.empty",
                                                     new String[] {"id"}));
			}
            return (IDimDependency) dependencyCache.retrieve(id);
        }
        catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}

	
// ----------------------------------------------------------------------------
//  Deletes the specified dependency.
// ----------------------------------------------------------------------------
    public void deleteDependency(IDimDependency dependency) throws DimException
    {
		try
		{
            // A null argument does nothing. validateDeletion runs before removal and delete()
            // after it, and the argument must be an AbstractDimObject.
            if(dependency != null)
            {
                ((AbstractDimObject) dependency).validateDeletion();
                dependencyCache.remove(dependency);
                ((AbstractDimObject) dependency).delete();
            }
        }
        catch(Throwable t)
        {
            handleAsDimException(t);
        }
    }

// ----------------------------------------------------------------------------
//  Returns all of the dependencies for this manifest.
// ----------------------------------------------------------------------------
    public IDimDependency[] getDependencies()
	{
		try
		{
            // Sized from size() before enumerating; the order is the cache's enumeration order.
            IDimDependency[] ret = new IDimDependency[dependencyCache.size()];
            int i = 0;
            Enumeration elements = dependencyCache.elements();
            while(elements.hasMoreElements())
			{
                ret[i] = (IDimDependency)elements.nextElement();
            i++;
            }
        return ret;
		}
        catch (Throwable t)
		{
            handleAsThrowable(t);
            return null;
		}
	}
	
// ----------------------------------------------------------------------------
//  Returns a DIMFileSystem instance which can be used to interact with the 
//  payload elements of this DIM.
// ----------------------------------------------------------------------------
    public IDimFileSystem getFileSystem()
    {
        // Never null: initialize creates it, and parsing only replaces it with a parsed instance.
        return fileSystem;
    }

// ----------------------------------------------------------------------------
//  Returns a DimEnvironment instance which can be used to interact with the 
//  environment variables of this DIM.
// ----------------------------------------------------------------------------
    public IDimEnvironment getEnvironment()
    {
        return environment;
    }

// ----------------------------------------------------------------------------
//  Returns a DimWindowsRegistry instance which can be used to interact with the 
//  windows registry keys of this DIM.
// ----------------------------------------------------------------------------
    public IDimWindowsRegistry getWindowsRegistry()
    {
        return windowsRegistry;
    }

// ----------------------------------------------------------------------------
//  Returns a DimSecurity instance which can be used to interact with the 
//  security descriptors of this DIM.
// ----------------------------------------------------------------------------
    public IDimSecurity getSecurity()
    {
        return security;
    }

// ----------------------------------------------------------------------------
//  Returns a DimDatabaseServers instance which can be used to interact with the 
//  database servers of this DIM.
// ----------------------------------------------------------------------------
    public IDimDatabaseServers getDatabaseServers()
    {
        return dbServers;
    }

// ----------------------------------------------------------------------------
//  Returns a DimWebServers instance which can be used to interact with the 
//  web servers of this DIM.
// ----------------------------------------------------------------------------
    public IDimWebServers getWebServers()
    {
        return webServers;
    }

// ----------------------------------------------------------------------------
//  Returns the UUID cache associated with this DIM.
// ----------------------------------------------------------------------------
    protected DimUuidCache getUuidCache()
    {
        // These accessors let classes in this package reach the caches this manifest owns.
        return uuidCache;
	}

// ----------------------------------------------------------------------------
//  Returns the file cache associated with this DIM.
// ----------------------------------------------------------------------------
    protected DimFileCache getFileCache()
	{
        return fileCache;
	}

// ----------------------------------------------------------------------------
//  Returns the condition set cache associated with this DIM.
// ----------------------------------------------------------------------------
    protected DimConditionSetCache getConditionSetCache()
	{
		return conditionSetCache;
	}

// ----------------------------------------------------------------------------
//  Returns the language cache associated with this DIM.
// ----------------------------------------------------------------------------
    protected DimLanguageCache getLanguageCache()
	{
        return languageCache;
	}

// ----------------------------------------------------------------------------
//  Returns the platform cache associated with this DIM.
// ----------------------------------------------------------------------------
    protected DimPlatformCache getPlatformCache()
	{
        return platformCache;
	}

// ----------------------------------------------------------------------------
//  Generates a relative path for a DIM-based path, using a case-sensitive search.
// ----------------------------------------------------------------------------
    public String generateRelativePath(String fullPath, boolean createAsBuildVariable, String baseBuildVariableName)
			{
        // Same as the four-argument form with case-sensitive matching.
        return generateRelativePathInternal(fullPath, createAsBuildVariable, baseBuildVariableName, true);
    }

// ----------------------------------------------------------------------------
//  Generates a relative path for a DIM-based path.
// ----------------------------------------------------------------------------
    public String generateRelativePath(String fullPath, boolean createAsBuildVariable, String baseBuildVariableName, boolean searchIsCaseSensitive)
			{
        return generateRelativePathInternal(fullPath, createAsBuildVariable, baseBuildVariableName, searchIsCaseSensitive);
    }

// ----------------------------------------------------------------------------
//  Generates a relative path. If the given path is already a variable-based,
//  or otherwise, a relative path it will be returned unchanged.
// ----------------------------------------------------------------------------
    private String generateRelativePathInternal(String fullPath, boolean createAsBuildVariable, String baseBuildVariableName, boolean searchIsCaseSensitive)
	{
        try
			{
            // relPath starts as fullPath, so every branch that finds nothing returns the input
            // unchanged. This covers null or blank input, relative paths and paths already
            // starting with "$(name)".
            String relPath = fullPath;
            boolean done = false;

            // Short-circuit invalid input or anything else that isn't an absolute path, or that is already
            // expressed as a relative path using build variables.
            if (fullPath != null &&
                relPath.trim().length() > 0 &&
                DimFileUtils.isAbsolute(fullPath) &&
                startsWithBuildVariable(fullPath) == false)
            {
                // Compute the relative path based on the current set of build variables for this DIM. Stop when a
                // match is found.
                IDimBuildVariable b[] = getBuildVariables();
                // Variables are tried in the order getBuildVariables returns them, and the first
                // one that yields any relative form wins, not the closest one. Because
                // determineRelativePath climbs the parents of the test value, a variable that only
                // shares an ancestor with fullPath still matches, with ".." steps. A null test
                // value leaves relPath equal to fullPath.
                for (int i = 0; !done && i < b.length; i++)
                    {
                    IDimBuildVariable bv = b[i];
                    if (bv != null)
                        {
                        relPath = determineRelativePath
                            (fullPath, bv.getTestValue(), bv.getName(), searchIsCaseSensitive);
                        // determineRelativePath returns fullPath itself when nothing matches, so
                        // inequality with fullPath is the success test.
                        done =
                            relPath != null &&
                            !relPath.equals(fullPath);
                        }
                    }

                // Compute the relative path based on the name of the containing DIM file (if any). Stop when a
                // match is found.
                if (!done &&
                    fileName != null &&
                    fileName.trim().length() > 0)
                    {
                    // The second choice is the directory of the DIM file set through setFileName,
                    // which gives a result beginning with "." rather than a variable. It is
                    // skipped while no file name is set.
                    String parentPath = DimFileUtils.getParent(fileName);
                    if (parentPath != null)
                            {
                        relPath = determineRelativePath(fullPath, parentPath, null, searchIsCaseSensitive);
                        done =
                            relPath != null &&
                            !relPath.equals(fullPath);
                            }
                        }

                // Otherwise, if requested, add a new build variable holding the path's parent and express the
                // path relative to it. If that fails, the path is left unchanged.
                if (!done &&
                    createAsBuildVariable)
                    {
                    // Get rid of the path's last component
                    String p = DimFileUtils.getParent(fullPath);
                    // A path with no parent becomes the variable's value itself, so the result is
                    // then just "$(name)".
                    if (p == null)
                        {
                        p = fullPath;
                        }
                    if (p != null &&
                        p.trim().length() > 0)
                        {
                        if (baseBuildVariableName == null ||
                            baseBuildVariableName.trim().length() == 0)
                            {
                            // Fall back on a sufficiently generic build variable name
                            baseBuildVariableName = "BuildVariable";
                            }

                        // Make sure the build variable name chosen is unique within the DIM we're modifying.
                        int i = 0;
                        // A counter starting at 0 is appended and raised until getBuildVariable
                        // finds nothing. With base "SRC" and "SRC0" already defined, the new
                        // variable is "SRC1". The resulting name must still pass
                        // isValidIdExpression inside createBuildVariable.
                        String bvName = baseBuildVariableName + i;
                        while (getBuildVariable(bvName) != null)
                            {
                            i++;
                            bvName = baseBuildVariableName + i;
                            }
                            try
                                {
                            // The new variable's test value is the parent p, so
                            // determineRelativePath matches on its first pass: "/work/app/a.jar"
                            // with name "SRC0" gives "$(SRC0)/a.jar". If creation throws, relPath
                            // stays equal to fullPath.
                            createBuildVariable
                                (bvName,
                                 p,
                                 "<created by automation>");
                            relPath = determineRelativePath(fullPath, p, bvName, searchIsCaseSensitive);
                            }
                        catch (Exception e)
                                {
                            // If we don't succeed, return the given path
                            }
                            }
                        }
                }
            return relPath;
                }
        catch (Throwable t)
        {
            handleAsThrowable(t);
            return null;
        }
            }

// ----------------------------------------------------------------------------
//  This method resolves the given source path using the information in this DIM.
//  A path that stays relative is resolved against the DIM's file name, if set.
// ----------------------------------------------------------------------------
    public String resolveRelativePath(String sourcePath) throws DimException
				{
                    try
            {
            // No extra variables are passed, so only the DIM's own information is used.
            return resolveRelativePathInternal(sourcePath, null, null);
                        }
                    catch (Throwable t)
            {
            handleAsDimException(t);
            return null;
        }
    }

// ----------------------------------------------------------------------------
//  This method resolves the given source path using the information in this DIM
//  and the given variable names and values.
// ----------------------------------------------------------------------------
    public String resolveRelativePath(String sourcePath, String[] variableNames, String[] variableValues) throws DimException
	{
		try
		{
            return resolveRelativePathInternal(sourcePath, variableNames, variableValues);
        }
        catch (Throwable t)
		{
            handleAsDimException(t);
			return null;
		}
	}

// ----------------------------------------------------------------------------
//  This method resolves the given source path using the information in this DIM.
// ----------------------------------------------------------------------------
    private String resolveRelativePathInternal(String sourcePath, String[] variableNames, String[] variableValues) throws DimException
            {
        // vars is null when either array is missing or their lengths differ, and the resolver then
        // receives null instead of a table.
        Hashtable vars = convertToHashtable(variableNames, variableValues);
        String fullPath = sourcePath;

        // Resolve any relative path expressed using build variables or macros with respect to this DIM
        if (fullPath != null)
            {
            String parentPath = null;

            // First resolve the source path using this DIM and the variables given.
            String resolvedSourcePath =
                (new SourcePathStringResolver(this, vars)).resolveString(sourcePath);

            // If this path isn't absolute and the DIM has a name, try resolving it with respect to the DIM's file
            // name.
            if (!DimFileUtils.isAbsolute(resolvedSourcePath) &&
                fileName != null &&
                fileName.trim().length() > 0)
                {
                // Only a result that is still relative after substitution is joined with the DIM
                // file's directory. An absolute result, or any result while no file name is set,
                // is only canonized.
                parentPath = DimFileUtils.getParent(fileName);
                }

            // Join the unresolved path with the base path if we found one.
            if (parentPath != null &&
                parentPath.length() > 0)
                {
                resolvedSourcePath = DimFileUtils.createFileName(parentPath, resolvedSourcePath);
                }

            // Canonization applies to every non-null input, so the result may differ from
            // sourcePath even when nothing was substituted. A null sourcePath returns null.
            fullPath = DimFileUtils.canonizePath(resolvedSourcePath);
                    }
        return fullPath;
                    }

// ----------------------------------------------------------------------------
//  Utility method for converting parallel arrays to a Hashtable.
// ----------------------------------------------------------------------------
    private Hashtable convertToHashtable(String[] keys, String[] values)
			{
        // Returns null, not an empty table, when either array is null or the lengths differ, so
        // one missing value discards every pair.
        Hashtable ht = null;
        if (keys != null &&
            values != null &&
            keys.length == values.length)
            {
            ht = new Hashtable();
            for (int i = 0; i < keys.length; i++)
                {
                String key = keys[i];
                String value = values[i];
                // Pairs with a null or blank key or a null value are dropped, because Hashtable
                // accepts neither null keys nor null values. A key given twice keeps its later
                // value.
                if (key != null &&
                    key.trim().length() > 0 &&
                    value != null)
                    ht.put(key, value);
                		}
                    }
        return ht;
                    }

// ----------------------------------------------------------------------------
//  This method is used to determine a relative path based on the full path and
//  the given base path. If the given full path is already relative, or for some
//  reason can't be expressed relative to any base path, the full path value is
//  returned unchanged.
// ----------------------------------------------------------------------------
    private String determineRelativePath(String fullPath, String basePath, String buildVariableName, boolean searchIsCaseSensitive)
            {
        // Assume the full path can't be converted
        String relPath = fullPath;

        // Returns fullPath itself when either path is null or blank, or when no ancestor of
        // basePath is a prefix of it. Callers detect success by comparing the result with
        // fullPath. On success the result starts with "$(name)" or "." and uses '/' as separator.
        if (relPath != null &&
            relPath.trim().length() > 0 &&
            basePath != null &&
            basePath.trim().length() > 0)
                    {
            boolean done = false;
            // failures counts how many parents of basePath were tried before a match, and it
            // becomes the number of "/.." steps in the result.
            int failures = 0;

            // Compare the paths using a neutral separator character. Also get rid of any terminal separator
            // character.
            String neutralFullPath =
                DimFileUtils.removeTerminalSeparator
                    (DimFileUtils.normalizeFileName(fullPath, '/'));
            String neutralBasePath =
                DimFileUtils.removeTerminalSeparator
                    (DimFileUtils.normalizeFileName(basePath, '/'));
            // Only the base path changes inside the loop, so the full path's length is taken once.
            int neutralFullPathLength = neutralFullPath.length();

            // Each pass that fails moves basePath up one parent, until it is a prefix of the full
            // path or getParent yields null. Worked example: full "/work/app/lib/a.jar", base
            // "/work/app/bin", variable "ROOT". Pass one fails, so failures becomes 1 and the base
            // becomes "/work/app". Pass two matches and gives "$(ROOT)/../lib/a.jar". With no
            // variable name the same inputs give "./../lib/a.jar".
            while (neutralBasePath != null && !done)
                    {
                int neutralBasePathLength = neutralBasePath.length();
                // A plain prefix test is not enough. Base "/work/ap" is a prefix of "/work/app/x",
                // but the next character 'p' is not a separator, so it is rejected and the parent
                // is tried. Equal lengths mean the same directory and give the prefix alone, e.g.
                // "$(ROOT)". The case-insensitive branch lowercases only for the comparison; the
                // remainder appended below keeps the full path's own case, so "/Work/App/x"
                // against base "/work/app" gives "$(V)/x".
                if (((searchIsCaseSensitive &&
                      neutralFullPath.startsWith(neutralBasePath)) ||
                     (!searchIsCaseSensitive &&
                      neutralFullPath.toLowerCase().startsWith(neutralBasePath.toLowerCase()))) &&
                    (neutralFullPathLength == neutralBasePathLength ||
                     isPathSeparator(neutralFullPath.charAt(neutralBasePathLength))))
                    {
                    // Build the relative path using Unix syntax, going up one level for each parent that
                    // had to be tried.
                    String prefix =
                        (buildVariableName != null) ? ("$(" + buildVariableName + ")") : ".";
                    for (int i = 0; i < failures; i++)
                        {
                        prefix += "/..";
                        }
                    // Append the terminal part of the file component making sure to include the remaining path
                    // separator character if there was one.
                    relPath =
                        prefix + neutralFullPath.substring(neutralBasePath.length());
                    done = true;
                    }
                        else
                            {
                    failures++;
                    neutralBasePath = DimFileUtils.getParent(neutralBasePath);
                    // The parent goes through the same normalization and trailing-separator
                    // removal as the first base path, so every comparison sees both paths in the
                    // same form.
                    if (neutralBasePath != null)
                        {
                        neutralBasePath =
                            DimFileUtils.removeTerminalSeparator
                                (DimFileUtils.normalizeFileName(neutralBasePath, '/'));
                        }
                }
            }
        }
        return relPath;
        }

// ----------------------------------------------------------------------------
//  Returns true if the given character is a path separator. This utility method
//  supports both Unix and Windows related separators, '/' and '\', respectively.
// ----------------------------------------------------------------------------
    private boolean isPathSeparator(char c)
    {
        // Both separators are accepted at the prefix boundary in determineRelativePath.
        return (c == '/' || c == '\\');
            }

// ----------------------------------------------------------------------------
//  Returns true if the given path starts with a build variable.
// ----------------------------------------------------------------------------
    private boolean startsWithBuildVariable(String value)
    {
        // Requires "$(" at the start and the first ")" after index 2, so the name between them has
        // at least one character. "$(SRC)/a" counts; "$()/a" does not. value must be non-null, and
        // the only caller checks that first.
        return
            value.startsWith("$(") &&
            value.indexOf(")") > 2;
    }
                
// ----------------------------------------------------------------------------
//  Writes this DIM fragment as XML.
// ----------------------------------------------------------------------------
	public void write(IDimXmlTextWriter str) throws DimWriteException
	{
        // Element order matters to parse: DIMInfo must be the first child of DIM. Each section is
        // written only when non-empty, so a bare manifest produces DIM holding DIMInfo alone.
        str.writeStartElement("DIM");
        str.writeRequiredAttributeString("uuid", uuid);
        str.writeRequiredAttributeString("schemaVersion", schemaVersion);
        str.writeRequiredAttributeString("xmlns", "xsi", null, "http://www.w3.org/2001/XMLSchema-instance");
        str.writeRequiredAttributeString("xmlns", "http://www.vendor.example/collaboration/dim");

        /*
         * Write the info element
         */
        str.writeStartElement("DIMInfo");
		((DimInfoImpl)getInfo()).write(str);
		str.writeEndElement();

		/*
		 * Write the condition sets
		 */
		if(!conditionSetCache.isEmpty())
		{
            IDimConditionSet[] sets;
            // Each set goes inside a conditionSet element, the only child name parseConditionSets
            // accepts.
            str.writeStartElement("conditionSets");
            sets = conditionSetCache.getConditionSets();
            for (int i = 0; i < sets.length; i++)
            {
				str.writeStartElement("conditionSet");
				((DimConditionSetImpl)sets[i]).write(str);
				str.writeEndElement();
			}
			str.writeEndElement();
		}

        /*
         * Write the languages
         */
        if (!languageCache.isEmpty())
		{
            IDimLanguage[] langs;
            str.writeStartElement("languages");
            langs = languageCache.getLanguages();
            for (int i = 0; i < langs.length; i++)
            {
                str.writeStartElement("language");
                ((DimLanguageImpl) langs[i]).write(str);
                str.writeEndElement();
            }
            str.writeEndElement();
        }
        
        /*
         * Write the platforms
         */
        if (!platformCache.isEmpty())
        {
            IDimPlatform[] platforms;
            str.writeStartElement("platforms");
            platforms = platformCache.getPlatforms();
            for (int i = 0; i < platforms.length; i++)
            {
                str.writeStartElement("platform");
                ((DimPlatformImpl) platforms[i]).write(str);
                str.writeEndElement();
            }
            str.writeEndElement();
        }

		/*
		 * Write the build variables
		 */
        if (!buildVariables.isEmpty())
        {
                str.writeStartElement("buildVariables");
                Enumeration vars = buildVariables.elements();
                while (vars.hasMoreElements())
                {
				str.writeStartElement("buildVariable");
                    ((DimBuildVariableImpl)(vars.nextElement())).write(str);
				str.writeEndElement();
			}
			str.writeEndElement();
        }

		/*
		 * Write the runtime variables
		 */
        if (!runtimeVariables.isEmpty())
        {
                str.writeStartElement("runtimeVariables");
                Enumeration vars = runtimeVariables.elements();
                while (vars.hasMoreElements())
                {
				str.writeStartElement("runtimeVariable");
                    ((DimRuntimeVariableImpl)(vars.nextElement())).write(str);
				str.writeEndElement();
			}
			str.writeEndElement();
        }
				
        /*
         * Write the dependencies
         */
		if(!dependencyCache.isEmpty())
        {
			str.writeStartElement("dependencies");
            Enumeration dependencies = dependencyCache.elements();
            AbstractDimDependency dep;
            while (dependencies.hasMoreElements())
            {
                dep = (AbstractDimDependency) dependencies.nextElement();
                // Each dependency is written under its own element name. On reading,
                // parseDependencies hands that element to the factory, which picks the type from
                // it.
                str.writeStartElement(dep.getElementName());
                dep.write(str);
				str.writeEndElement();
			}
			str.writeEndElement();
		}

        // Evaluated once, so the configurableEntities wrapper is opened only when at least one
        // entity has something to write and is never left empty.
        boolean fileSystemShouldWrite = fileSystem.shouldWrite();
        boolean environmentShouldWrite = environment.shouldWrite();
        boolean windowsRegistryShouldWrite = windowsRegistry.shouldWrite();
        boolean securityShouldWrite = security.shouldWrite();
        boolean dbServersShouldWrite = dbServers.shouldWrite();
        boolean webServersShouldWrite = webServers.shouldWrite();

        /*
         * Write the configurable entities
         */
        if (fileSystemShouldWrite ||
            environmentShouldWrite ||
            windowsRegistryShouldWrite ||
            securityShouldWrite ||
            dbServersShouldWrite ||
            webServersShouldWrite)
		{
            // Entities are written in a fixed order, and the parser accepts them in any order.
            str.writeStartElement("configurableEntities");

            /*
             * Write the file system
             */
            if (fileSystemShouldWrite)
			{
                str.writeStartElement(fileSystem.getElementName());
                fileSystem.write(str);
				str.writeEndElement();
                        }

            /*
             * Write the windows registry
             */
            if (windowsRegistryShouldWrite)
            {
                str.writeStartElement(windowsRegistry.getElementName());
                windowsRegistry.write(str);
                str.writeEndElement();
            }

            /*
             * Write the environment
             */
            if (environmentShouldWrite)
			{
                str.writeStartElement(environment.getElementName());
                environment.write(str);
				str.writeEndElement();
			}

			/*
			 * Write the security
			 */
			if(securityShouldWrite)
			{
                str.writeStartElement(security.getElementName());
                security.write(str);
				str.writeEndElement();
			}

			/*
			 * Write the database servers
			 */
			if(dbServersShouldWrite)
			{
                str.writeStartElement(dbServers.getElementName());
                dbServers.write(str);
				str.writeEndElement();
			}

            // Write the web servers
            if (webServersShouldWrite)
		{
                str.writeStartElement(webServers.getElementName());
                webServers.write(str);
				str.writeEndElement();
            }

			str.writeEndElement();//configurableEntities
		}

        str.writeEndElement();// DIM
	}

    

// ----------------------------------------------------------------------------
//  Inner class used to access build variables using a cache.
// ----------------------------------------------------------------------------
    private class BuildVariableCache extends DimObjectCache
    {
        /**
         * The name itself is the key, unchanged, so a lookup needs the exact stored name.
         */
        protected String generateKey(String id)
        {
            return id;
        }

        protected String obtainRawIdentifier(Object obj)
        {
            return ((IDimBuildVariable) obj).getName();
        }

        protected String getRawIdentifierName()
        {
            return "name";
        }
    }

// ----------------------------------------------------------------------------
//  Inner class used to access runtime variables using a cache.
// ----------------------------------------------------------------------------
    private class RuntimeVariableCache extends DimObjectCache
    {
        /**
         * The name itself is the key, unchanged, so a lookup needs the exact stored name.
         */
        protected String generateKey(String id)
        {
            return id;
        }

        protected String obtainRawIdentifier(Object obj)
        {
            return ((IDimRuntimeVariable) obj).getName();
        }

        protected String getRawIdentifierName()
        {
            return "name";
        }
    }
    
// ----------------------------------------------------------------------------
//  Inner class used to access dependencies using a cache.
// ----------------------------------------------------------------------------
    private class DependencyCache extends DimObjectCache
        {
        /**
         * Dependencies are keyed by their id, unchanged.
         */
        protected String generateKey(String id)
        {
            return id;
        }

        protected String obtainRawIdentifier(Object obj)
        {
            return ((IDimDependency) obj).getId();
        }

        protected String getRawIdentifierName()
        {
            return "id";
            }
		}
	}
