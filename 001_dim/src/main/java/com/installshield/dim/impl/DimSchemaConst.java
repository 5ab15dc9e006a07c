/*
 * Holds the names and fixed values used for DIM schema documents as String constants, so that any
 * code that reads or writes them spells each name in one place. Names ending in NODE come first,
 * other names follow, and allowed values come last. The first two blocks are protected, so they
 * reach only classes in com.installshield.dim.impl and subclasses; XML_ROOT_NAME and the final
 * block are public. Every field is a compile-time constant, which the compiler copies into each
 * class that uses it, so a changed value takes effect only after those classes are recompiled.
 * Many fields alias another constant, so editing one literal can rename several schema items at
 * once.
 */
package com.installshield.dim.impl;

/**
 *
 * This is a class made up of constant strings used to reference the DIM schema.
 */
public class DimSchemaConst {

    /**
     * The XML Namespaces standard reserves this attribute name for namespace declarations. A
     * prefixed declaration joins it to a prefix with a colon, so combining it with the next
     * constant gives xmlns:xsi.
     */
    protected static final String NAMESPACE_ATTRIBUTE_TAG = "xmlns";
    /**
     * Holds the prefix, not the namespace itself. Any prefix would be valid XML as long as it is
     * bound to the URI on the next line; xsi is the conventional choice.
     */
    protected static final String XSI_SCHEMA_LOCALNAME = "xsi";
    /**
     * The standard XML Schema instance namespace URI. Namespace-aware parsers recognise attributes
     * such as xsi:schemaLocation only when the URI matches character for character, so this value
     * must not be reformatted.
     */
    protected static final String XSI_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * The DIM namespace URI. Namespace-aware matching compares this exact string, so it can change
     * only together with the schema it identifies.
     */
    protected static final String DIM_SCHEMA_NAMESPACE = "http://www.macrovision.com/collaboration/dim";

    /**
     * Holds the same "DIM" as DIM_NODE two lines down, but as a separate literal. It is public for
     * use outside the package, and editing one of the two does not change the other.
     */
    public static final String XML_ROOT_NAME = "DIM";

    /**
     * Protected twin of XML_ROOT_NAME. Both must keep the same value, or the root named outside
     * the package would stop matching the one used inside it.
     */
    protected static final String DIM_NODE = "DIM";
    /**
     * The literals "name", "value" and "description" recur under many separate constants, e.g.
     * DIM_INFO_NAME_NODE and DIM_BUILD_VARIABLE_NAME_NODE. An element cannot be identified by its
     * local name alone; its parent decides which role it has.
     */
    protected static final String DIM_NAME_VALUE_PAIR_NAME_NODE = "name";
    protected static final String DIM_NAME_VALUE_PAIR_VALUE_NODE = "value";
    protected static final String DIM_NAME_VALUE_PAIR_DESCRIPTION_NODE = "description";
    /**
     * Keeps the uppercase prefix of the root name. XML names are case-sensitive, so "DIMInfo" and
     * "dimInfo" would be different elements.
     */
    protected static final String DIM_INFO_NODE = "DIMInfo";
    protected static final String DIM_INFO_NAME_NODE = "name";
    protected static final String DIM_INFO_VERSION_NODE = "version";
    protected static final String DIM_INFO_AUTHOR_NODE = "author";
    protected static final String DIM_INFO_COMPANY_NODE = "company";
    protected static final String DIM_INFO_DESCRIPTION_NODE = "description";
    protected static final String DIM_INFO_COMMENTS_NODE = "comments";
    /**
     * A container name followed by its item name, "metaInfo" holding "metaTag". Several pairs
     * below follow the same plural-then-singular pattern, such as conditionSets and conditionSet,
     * languages and language, and buildVariables and buildVariable.
     */
    protected static final String DIM_META_INFO_NODE = "metaInfo";
    protected static final String DIM_META_TAG_NODE = "metaTag";
    protected static final String DIM_CONDITION_SETS_NODE = "conditionSets";
    protected static final String DIM_CONDITION_SET_NODE = "conditionSet";
    /**
     * A condition kind, followed by the names of its two text children. The comparison operator
     * and case flag for this condition are in the second block, at
     * DIM_STRING_COMPARISON_CONDITION_OPERATOR and DIM_STRING_COMPARISON_CONDITION_CASE_SENSITIVE.
     */
    protected static final String DIM_STRING_COMPARISON_CONDITION_NODE = "stringComparison";
    protected static final String DIM_STRING_COMPARISON_CONDITION_SOURCE_TEXT_NODE = "sourceText";
    protected static final String DIM_STRING_COMPARISON_CONDITION_COMPARE_TEXT_NODE = "compareText";
    protected static final String DIM_TARGET_LANGUAGE_CONDITION_NODE = "targetLanguage";
    protected static final String DIM_TARGET_PATH_EXISTS_CONDITION_NODE = "targetPathExists";
    protected static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_NODE = "targetPlatformComparison";
    /**
     * The literal "comments" is repeated in independent constants for condition sets, languages,
     * platforms, files, empty directories and DIMInfo. Renaming the element means editing each of
     * them.
     */
    protected static final String DIM_CONDITION_SET_COMMENTS_NODE = "comments";
    protected static final String DIM_LANGUAGES_NODE = "languages";
    protected static final String DIM_LANGUAGE_NODE = "language";
    protected static final String DIM_LANGUAGE_COMMENTS_NODE = "comments";
    protected static final String DIM_PLATFORMS_NODE = "platforms";
    protected static final String DIM_PLATFORM_NODE = "platform";
    protected static final String DIM_PLATFORM_COMMENTS_NODE = "comments";
    /**
     * The buildVariables container and its items. A buildVariable takes its name, testValue and
     * description from the three constants after the item name.
     */
    protected static final String DIM_BUILD_VARIABLES_NODE = "buildVariables";
    protected static final String DIM_BUILD_VARIABLE_NODE = "buildVariable";
    protected static final String DIM_BUILD_VARIABLE_NAME_NODE = "name";
    protected static final String DIM_BUILD_VARIABLE_TEST_VALUE_NODE = "testValue";
    protected static final String DIM_BUILD_VARIABLE_DESCRIPTION_NODE = "description";
    protected static final String DIM_RUNTIME_VARIABLES_NODE = "runtimeVariables";
    protected static final String DIM_RUNTIME_VARIABLE_NODE = "runtimeVariable";
    /**
     * The value "dependencies" is repeated, as a separate literal, by
     * DIM_WINDOWS_SERVICE_DEPENDENCIES_NODE. Which one applies depends on whether the element sits
     * under the DIM or under a windowsService.
     */
    protected static final String DIM_DEPENDENCIES_NODE = "dependencies";
    /**
     * The value "DIMDependency" starts with the uppercase DIM prefix. Its minVersion child is
     * named on the next line, and its uuid comes from DIM_DIM_DEPENDENCY_UUID in the second block.
     */
    protected static final String DIM_DIM_DEPENDENCY_NODE = "DIMDependency";
    protected static final String DIM_DIM_DEPENDENCY_MIN_VERSION_NODE = "minVersion";
    protected static final String DIM_CONFIGURABLE_ENTITIES_NODE = "configurableEntities";
    /**
     * Lies in the NODE block even though its name ends in NAME. The value it holds is
     * "configurationSetName".
     */
    protected static final String DIM_CONFIGURATION_SET_CONFIGURATION_SET_NAME = "configurationSetName";
    /**
     * Supported languages and supported platforms list their items as "language" and "platform".
     * These equal DIM_LANGUAGE_NODE and DIM_PLATFORM_NODE in value but are separate literals; each
     * item refers to its entry through the "ref" name in the second block.
     */
    protected static final String DIM_CONFIGURATION_SET_SUPPORTED_LANGUAGES_NODE = "supportedLanguages"; 
    protected static final String DIM_SUPPORTED_LANGUAGES_LANGUAGE_NODE = "language";
    protected static final String DIM_CONFIGURATION_SET_SUPPORTED_PLATFORMS_NODE = "supportedPlatforms";    
    protected static final String DIM_SUPPORTED_PLATFORMS_PLATFORM_NODE = "platform";
    protected static final String DIM_FILE_SYSTEM_NODE = "fileSystem";
    /**
     * A fileSet holds file elements and has owner and group children. "group" is repeated as a
     * separate literal by DIM_USER_ACCOUNT_MEMBER_OF_GROUP_NODE.
     */
    protected static final String DIM_FILE_SET_NODE = "fileSet";
    protected static final String DIM_FILE_NODE = "file";
    protected static final String DIM_FILE_SET_OWNER_NODE = "owner";
    protected static final String DIM_FILE_SET_GROUP_NODE = "group";
    /**
     * The value "sourcePath" appears three times as independent constants: here, for dynamic file
     * sources, and for SQL scripts.
     */
    protected static final String DIM_FILE_SOURCE_PATH_NODE = "sourcePath";
    /**
     * The value "fileAttributes" is also held by DIM_DYNAMIC_FILE_SOURCE_FILE_ATTRIBUTES_NODE. Its
     * children fileType, unixPermissions and windowsPermissions are named a few lines below.
     */
    protected static final String DIM_FILE_FILE_ATTRIBUTES_NODE = "fileAttributes";
    protected static final String DIM_FILE_REG_FREE_COM_NODE = "regFreeCOM";
    protected static final String DIM_FILE_VERSION_NODE = "version";
    protected static final String DIM_FILE_COMMENTS_NODE = "comments";
    protected static final String DIM_FILE_ATTRIBUTES_FILE_TYPE_NODE = "fileType";
    protected static final String DIM_FILE_ATTRIBUTES_UNIX_PERMISSIONS_NODE = "unixPermissions";
    protected static final String DIM_FILE_ATTRIBUTES_WINDOWS_PERMISSIONS_NODE = "windowsPermissions";
    /**
     * The children of regFreeCOM. associatedModules holds module items, and the manifest file is
     * given as manifestFileSource here and as manifestFileUuid in the second block.
     */
    protected static final String DIM_REG_FREE_COM_MANIFEST_FILE_SOURCE_NODE = "manifestFileSource";
    protected static final String DIM_REG_FREE_COM_ASSOCIATED_MODULES_NODE = "associatedModules";
    protected static final String DIM_REG_FREE_COM_ASSOCIATED_MODULES_MODULE_NODE = "module";
    /**
     * A symbolic link has a name child and a target child. Its forceLink flag is in the second
     * block.
     */
    protected static final String DIM_UNIX_SYMBOLIC_LINK_NODE = "unixSymbolicLink";
    protected static final String DIM_UNIX_SYMBOLIC_LINK_NAME_NODE = "name";
    protected static final String DIM_UNIX_SYMBOLIC_LINK_TARGET_NODE = "target";
    protected static final String DIM_EMPTY_DIRECTORY_NODE = "emptyDirectory";
    protected static final String DIM_EMPTY_DIRECTORY_COMMENTS_NODE = "comments";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_NODE = "dynamicFileSource";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_SOURCE_PATH_NODE = "sourcePath";
    /**
     * Each filter list is a plural container holding singular expressions: inclusion and exclusion
     * each take one pair of names.
     */
    protected static final String DIM_DYNAMIC_FILE_SOURCE_INCLUSION_FILTER_EXPRESSIONS_NODE = "inclusionFilterExpressions";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_INCLUSION_FILTER_EXPRESSION_NODE = "inclusionFilterExpression";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_EXCLUSION_FILTER_EXPRESSIONS_NODE = "exclusionFilterExpressions";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_EXCLUSION_FILTER_EXPRESSION_NODE = "exclusionFilterExpression";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_FILE_ATTRIBUTES_NODE = "fileAttributes";
    protected static final String DIM_DOT_NET_ASSEMBLY_NODE = "dotNetAssembly";
    /**
     * A dotNetAssembly has two child groups. assemblyInfo holds name, version and publicKeyToken;
     * installerClassInfo holds an arguments element.
     */
    protected static final String DIM_DOT_NET_ASSEMBLY_ASSEMBLY_INFO_NODE = "assemblyInfo";
    protected static final String DIM_DOT_NET_ASSEMBLY_INSTALLER_CLASS_INFO_NODE = "installerClassInfo";
    protected static final String DIM_ASSEMBLY_INFO_NAME_NODE = "name";
    protected static final String DIM_ASSEMBLY_INFO_VERSION_NODE = "version";
    protected static final String DIM_ASSEMBLY_INFO_PUBLIC_KEY_TOKEN_NODE = "publicKeyToken";
    /**
     * The value "arguments" is also held by DIM_WINDOWS_SERVICE_ARGUMENTS_NODE. Under
     * installerClassInfo it splits into install, commit, uninstall and rollback, and each of those
     * holds argument items.
     */
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENTS_NODE = "arguments";
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENTS_INSTALL_NODE = "install";
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENTS_COMMIT_NODE = "commit";
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENTS_UNINSTALL_NODE = "uninstall";
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENTS_ROLLBACK_NODE = "rollback";
    protected static final String DIM_INSTALLER_CLASS_INFO_ARGUMENT_NODE = "argument";
    protected static final String DIM_DEVICE_DRIVER_NODE = "deviceDriver";
    protected static final String DIM_WINDOWS_SERVICE_NODE = "windowsService";
    protected static final String DIM_WINDOWS_SERVICE_DESCRIPTION_NODE = "description";
    /**
     * Used directly and through the alias
     * DIM_WINDOWS_SERVICE_DEPENDENCIES_LOAD_ORDER_GROUPS_LOAD_ORDER_GROUP_NODE, so editing this
     * literal renames both.
     */
    protected static final String DIM_WINDOWS_SERVICE_LOAD_ORDER_GROUP_NODE = "loadOrderGroup";
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_NODE = "dependencies";
    protected static final String DIM_WINDOWS_SERVICE_ARGUMENTS_NODE = "arguments";
    protected static final String DIM_WINDOWS_SERVICE_INTERACT_WITH_DESKTOP_NODE = "interactWithDesktop";
    protected static final String DIM_WINDOWS_SERVICE_USER_NAME_NODE = "userName";
    protected static final String DIM_WINDOWS_SERVICE_PASSWORD_NODE = "password";
    /**
     * Service dependencies split into services/service and loadOrderGroups/loadOrderGroup. Each
     * item takes its name from a constant in the second block, and both of those hold "name".
     */
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_SERVICES_NODE = "services";
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_LOAD_ORDER_GROUPS_NODE = "loadOrderGroups";
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_SERVICES_SERVICE_NODE = "service";
    /**
     * Resolves to "loadOrderGroup" through DIM_WINDOWS_SERVICE_LOAD_ORDER_GROUP_NODE. The public
     * DIM_WINDOWS_SERVICE_DEPENDENCIES_DEPENDENCY_TYPE_LOAD_ORDER_GROUP holds the same text as its
     * own literal and does not follow edits here.
     */
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_LOAD_ORDER_GROUPS_LOAD_ORDER_GROUP_NODE = DIM_WINDOWS_SERVICE_LOAD_ORDER_GROUP_NODE;
    protected static final String DIM_FILE_TYPE_ASSOCIATION_SET_NODE = "fileTypeAssociationSet";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_NODE = "fileTypeAssociation";
    /**
     * The case in "MIMEType" and "progID" must be kept exactly, since XML element names are
     * case-sensitive.
     */
    protected static final String DIM_FILE_TYPE_ASSOCIATION_MIME_TYPE_NODE = "MIMEType";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_NODE = "progID";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_ICON_NODE = "icon";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_DESCRIPTION_NODE = "description";
    /**
     * The value "verb" is repeated, as a separate literal, by
     * DIM_IIS_APPLICATION_MAPPING_VERBS_VERB_NODE.
     */
    protected static final String DIM_FILE_TYPE_ASSOCIATION_VERB_NODE = "verb";
    /**
     * An ASCIIFileUpdateSet names the file it changes and its comment character. Its
     * updateSequence holds an installSet and an uninstallSet, which contain the search, add,
     * delete and replace actions named below.
     */
    protected static final String DIM_ASCII_FILE_UPDATE_SET_NODE = "ASCIIFileUpdateSet";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_FILE_PATH_NODE = "filePath";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_ASSOCIATED_FILE_NODE = "associatedFile";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_COMMENT_CHAR_NODE = "commentChar";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_UPDATE_SEQUENCE_NODE = "updateSequence";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_UPDATE_SEQUENCE_INSTALL_SET_NODE = "installSet";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_UPDATE_SEQUENCE_UNINSTALL_SET_NODE = "uninstallSet";
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_NODE = "searchText";
    protected static final String DIM_ASCII_ACTION_ADD_TEXT_NODE = "addText";
    protected static final String DIM_ASCII_ACTION_DELETE_TEXT_NODE = "deleteText";
    protected static final String DIM_ASCII_ACTION_REPLACE_TEXT_NODE = "replaceText";
    /**
     * searchText lists tokens, each a token. addText lists textItems, each a textItem.
     */
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_TOKENS_NODE = "tokens";
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_TOKENS_TOKEN_NODE = "token";
    protected static final String DIM_ASCII_ACTION_ADD_TEXT_TEXT_ITEMS_NODE = "textItems";
    protected static final String DIM_ASCII_ACTION_ADD_TEXT_TEXT_ITEMS_TEXT_ITEM_NODE = "textItem";
    /**
     * Resolves to "textItem" through DIM_ASCII_ACTION_ADD_TEXT_TEXT_ITEMS_TEXT_ITEM_NODE, as the
     * new-text alias three lines down also does. Editing that one literal renames the item under
     * addText, deleteText and replaceText together.
     */
    protected static final String DIM_ASCII_ACTION_DELETE_TEXT_TEXT_ITEM_NODE = DIM_ASCII_ACTION_ADD_TEXT_TEXT_ITEMS_TEXT_ITEM_NODE;
    /**
     * replaceText pairs one oldTextItem with a newTextItems list whose items share the "textItem"
     * name.
     */
    protected static final String DIM_ASCII_ACTION_REPLACE_TEXT_OLD_TEXT_ITEM_NODE = "oldTextItem";
    protected static final String DIM_ASCII_ACTION_REPLACE_TEXT_NEW_TEXT_ITEMS_NODE = "newTextItems";
    protected static final String DIM_ASCII_ACTION_REPLACE_TEXT_NEW_TEXT_ITEMS_TEXT_ITEM_NODE = DIM_ASCII_ACTION_ADD_TEXT_TEXT_ITEMS_TEXT_ITEM_NODE;
    /**
     * The XML update set follows the ASCII set's pattern with filePath and associatedFile, but
     * holds updateOperations containing XMLElement items. Each item may carry XMLAttribute and
     * elementContent children.
     */
    protected static final String DIM_XML_FILE_UPDATE_SET_NODE = "XMLFileUpdateSet";
    protected static final String DIM_XML_FILE_UPDATE_SET_FILE_PATH_NODE = "filePath";
    protected static final String DIM_XML_FILE_UPDATE_SET_ASSOCIATED_FILE_NODE = "associatedFile";
    protected static final String DIM_XML_FILE_UPDATE_SET_UPDATE_OPERATIONS_NODE = "updateOperations";
    protected static final String DIM_XML_UPDATE_OPERATIONS_XML_ELEMENT_NODE = "XMLElement";
    protected static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_NODE = "XMLAttribute";
    protected static final String DIM_XML_ELEMENT_ELEMENT_CONTENT_NODE = "elementContent";
    protected static final String DIM_WINDOWS_REGISTRY_NODE = "windowsRegistry";
    /**
     * A registry data set names its source .reg file here. Its associatedFile is in the second
     * block.
     */
    protected static final String DIM_WINDOWS_REGISTRY_DATA_SET_NODE = "windowsRegistryDataSet";
    protected static final String DIM_WINDOWS_REGISTRY_DATA_SET_SOURCE_REG_FILE_NODE = "sourceRegFile";
    protected static final String DIM_ENVIRONMENT_NODE = "environment";
    /**
     * environmentVariableSet holds environmentVariable items, each with name and value. Its type
     * and operation, and the set's permanent flag, are in the second block.
     */
    protected static final String DIM_ENVIRONMENT_VARIABLE_SET_NODE = "environmentVariableSet";    
    protected static final String DIM_ENVIRONMENT_VARIABLE_NODE = "environmentVariable";    
    protected static final String DIM_ENVIRONMENT_VARIABLE_NAME_NODE = "name";    
    protected static final String DIM_ENVIRONMENT_VARIABLE_VALUE_NODE = "value";  
    protected static final String DIM_SECURITY_NODE = "security";
    protected static final String DIM_SECURITY_UPDATE_SET_NODE = "securityUpdateSet";
    /**
     * Used for the description of system accounts. Group accounts and user accounts build on the
     * same name, accountScope and authority entries in the second block.
     */
    protected static final String DIM_SYSTEM_ACCOUNT_DESCRIPTION_NODE = "description";
    protected static final String DIM_WINDOWS_LSA_PRIVILEGES_NODE = "windowsLSAPrivileges";
    protected static final String DIM_WINDOWS_LSA_PRIVILEGES_PRIVILEGE_NODE = "privilege";    
    /**
     * A groupAccount lists members, each a member. A userAccount lists memberOf groups and adds
     * homeDirectory and logonScript.
     */
    protected static final String DIM_GROUP_ACCOUNT_NODE = "groupAccount";
    protected static final String DIM_GROUP_ACCOUNT_MEMBERS_NODE = "members";
    protected static final String DIM_GROUP_ACCOUNT_MEMBER_NODE = "member";
    protected static final String DIM_USER_ACCOUNT_NODE = "userAccount";
    protected static final String DIM_USER_ACCOUNT_MEMBER_OF_NODE = "memberOf";
    protected static final String DIM_USER_ACCOUNT_MEMBER_OF_GROUP_NODE = "group";
    protected static final String DIM_USER_ACCOUNT_HOME_DIRECTORY_NODE = "homeDirectory";
    protected static final String DIM_USER_ACCOUNT_LOGON_SCRIPT_NODE = "logonScript";
    protected static final String DIM_WINDOWS_LSA_PRIVILEGE_UPDATE_NODE = "windowsLSAPrivilegeUpdate";
    protected static final String DIM_DATABASE_SERVERS_NODE = "databaseServers";
    /**
     * SQLScriptSet holds a serverDescription and SQLScript items. Each script has a sourcePath and
     * scriptOperations.
     */
    protected static final String DIM_DATABASE_SERVERS_SQL_SCRIPT_SET_NODE = "SQLScriptSet";
    protected static final String DIM_SQL_SCRIPT_SET_SERVER_DESCRIPTION_NODE = "serverDescription";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_NODE = "SQLScript";
    protected static final String DIM_SQL_SCRIPT_SOURCE_PATH_NODE = "sourcePath";
    protected static final String DIM_SQL_SCRIPT_SCRIPT_OPERATIONS_NODE = "scriptOperations";
    /**
     * Under scriptOperations, a replaceText element has a child also named "replaceText", next to
     * findText. The two constants two lines apart hold the same literal, so only the nesting level
     * tells them apart.
     */
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_NODE = "replaceText";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_FIND_TEXT_NODE = "findText";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_REPLACE_TEXT_NODE = "replaceText";
    protected static final String DIM_WEB_SERVERS_NODE = "webServers";
    /**
     * The IIS set holds IISVirtualDirectory items. Each one has targetLocation, applicationInfo,
     * defaultDocuments and securityInfo children.
     */
    protected static final String DIM_WEB_SERVERS_IIS_VIRTUAL_DIRECTORY_SET_NODE = "IISVirtualDirectorySet";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_NODE = "IISVirtualDirectory";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_TARGET_LOCATION_NODE = "targetLocation";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_NODE = "applicationInfo";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_DEFAULT_DOCUMENTS_NODE = "defaultDocuments";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_SECURITY_INFO_NODE = "securityInfo";
    protected static final String DIM_IIS_DEFAULT_DOCUMENTS_DOCUMENT_NODE = "document";
    protected static final String DIM_IIS_SECURITY_ACCOUNT_FOR_ANONYMOUS_ACCESS_NODE = "accountForAnonymousAccess";    
    /**
     * An applicationMapping has exePath and verbs, and verbs holds verb items. The verb item name
     * is repeated, as a separate literal, by the file-type association verb constant.
     */
    protected static final String DIM_IIS_APPLICATION_MAPPING_NODE = "applicationMapping";
    protected static final String DIM_IIS_APPLICATION_MAPPING_EXE_PATH_NODE = "exePath";
    protected static final String DIM_IIS_APPLICATION_MAPPING_VERBS_NODE = "verbs";
    protected static final String DIM_IIS_APPLICATION_MAPPING_VERBS_VERB_NODE = "verb";

    /**
     * Begins the block of names without the NODE suffix. "uuid" is aliased by the DIM dependency,
     * configuration set, file, empty directory, dynamic file source and SQL script constants, so
     * editing this literal renames all six.
     */
    protected static final String DIM_UUID = "uuid";
    /**
     * Aliased by DIM_SQL_SCRIPT_SET_SQL_SCRIPT_SCHEMA_VERSION, so the DIM and its SQL scripts
     * always share this name.
     */
    protected static final String DIM_SCHEMA_VERSION = "schemaVersion";
    /**
     * A version is given in four parts, major, minor, build and revision, named by this line and
     * the next three.
     */
    protected static final String DIM_VERSION_MAJOR = "major";
    protected static final String DIM_VERSION_MINOR = "minor";
    protected static final String DIM_VERSION_BUILD = "build";
    protected static final String DIM_VERSION_REVISION = "revision";
    /**
     * Uppercase "ID", aliased by condition set, language, platform and dependency IDs.
     * DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_ID holds the same text as its own literal and would
     * not follow an edit here.
     */
    protected static final String DIM_CONDITION_ID = "ID";
    protected static final String DIM_CONDITION_SET_ID = DIM_CONDITION_ID;
    /**
     * Aliased by the string comparison and platform comparison operator names. Its public values
     * are "OR" and "AND", while the comparisons use the lowercase values such as "equal".
     */
    protected static final String DIM_CONDITION_SET_OPERATOR = "operator";
    protected static final String DIM_STRING_COMPARISON_CONDITION_CASE_SENSITIVE = "caseSensitive";
    protected static final String DIM_STRING_COMPARISON_CONDITION_OPERATOR = DIM_CONDITION_SET_OPERATOR;
    protected static final String DIM_TARGET_LANGUAGE_CONDITION_LANGUAGE = "language";
    protected static final String DIM_TARGET_PATH_EXISTS_CONDITION_TARGET_PATH = "targetPath";
    protected static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_PLATFORM = "platform";
    protected static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR = DIM_CONDITION_SET_OPERATOR;
    protected static final String DIM_LANGUAGE_ID = DIM_CONDITION_ID;
    protected static final String DIM_LANGUAGE_NAME = "name";
    protected static final String DIM_LANGUAGE_COUNTRY = "country";
    protected static final String DIM_LANGUAGE_VARIANT = "variant";
    protected static final String DIM_PLATFORM_ID = DIM_CONDITION_ID;
    protected static final String DIM_PLATFORM_OS = "os";
    protected static final String DIM_PLATFORM_OS_MAJOR_VERSION = "osMajorVersion";
    protected static final String DIM_PLATFORM_OS_MINOR_VERSION = "osMinorVersion";
    protected static final String DIM_PLATFORM_OS_BUILD_NUMBER = "osBuildNumber";
    protected static final String DIM_PLATFORM_OS_SERVICE_PACK = "osServicePack";
    protected static final String DIM_PLATFORM_ARCHITECTURE = "architecture";
    protected static final String DIM_PLATFORM_DISPLAYNAME = "displayName";
    protected static final String DIM_DEPENDENCY_ID = DIM_CONDITION_ID;
    protected static final String DIM_DEPENDENCY_NAME = "name";
    protected static final String DIM_DEPENDENCY_RELATIONSHIP = "relationship";
    protected static final String DIM_DIM_DEPENDENCY_UUID = DIM_UUID;
    protected static final String DIM_CONFIGURATION_SET_UUID = DIM_UUID;
    /**
     * Points at the NODE constant, so it resolves to "conditionSet". A configuration set's
     * condition set reference has to stay spelled the same as the conditionSet element.
     */
    protected static final String DIM_CONFIGURATION_SET_CONDITION_SET = DIM_CONDITION_SET_NODE;
    /**
     * Both supported-item references use "ref", held as two independent literals. Within its
     * parent, each ref points at a language or platform entry.
     */
    protected static final String DIM_SUPPORTED_LANGUAGES_LANGUAGE_REF = "ref";
    protected static final String DIM_SUPPORTED_PLATFORMS_PLATFORM_REF = "ref";
    protected static final String DIM_ABSTRACT_FILE_SET_TARGET_LOCATION = "targetLocation";    
    protected static final String DIM_ABSTRACT_FILE_SET_PERMANENT = "permanent";    
    protected static final String DIM_ABSTRACT_FILE_SET_SHARED = "shared";
    protected static final String DIM_FILE_UUID = DIM_UUID;
    /**
     * Written "refID", whose case differs from the uppercase "ID" used elsewhere.
     */
    protected static final String DIM_FILE_REF_ID = "refID";
    /**
     * Its allowed values are the public constants DIM_FILE_COM_REGISTRATION_NONE through
     * _REG_FREE, which hold none, extractAtBuild, selfRegister and regFree.
     */
    protected static final String DIM_FILE_COM_REGISTRATION = "COMRegistration";
    protected static final String DIM_FILE_FILE_ATTRIBUTES_USE_EXISTING = "useExistingAttributes";    
    protected static final String DIM_UNIX_PERMISSIONS_MODE = "mode";
    /**
     * The value is "read-only" with a hyphen, unlike the single words hidden, system, vital and
     * archive beside it.
     */
    protected static final String DIM_WINDOWS_PERMISSIONS_READ_ONLY = "read-only";
    protected static final String DIM_WINDOWS_PERMISSIONS_HIDDEN = "hidden";
    protected static final String DIM_WINDOWS_PERMISSIONS_SYSTEM = "system";
    protected static final String DIM_WINDOWS_PERMISSIONS_VITAL = "vital";
    protected static final String DIM_WINDOWS_PERMISSIONS_ARCHIVE = "archive";
    protected static final String DIM_REG_FREE_COM_USE_REG_FREE_COM = "useRegFreeCOM";
    protected static final String DIM_REG_FREE_COM_MANIFEST_FILE_UUID = "manifestFileUuid";
    protected static final String DIM_UNIX_SYMBOLIC_LINK_FORCE_LINK = "forceLink";
    protected static final String DIM_EMPTY_DIRECTORY_UUID = DIM_UUID;
    protected static final String DIM_EMPTY_DIRECTORY_NAME = "name";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_UUID = DIM_UUID;
    protected static final String DIM_DYNAMIC_FILE_SOURCE_INCLUDE_SUB_DIRS = "includeSubDirs";
    protected static final String DIM_DYNAMIC_FILE_SOURCE_SELF_REGISTER_ALL_FILES = "selfRegisterAllFiles";
    protected static final String DIM_DOT_NET_ASSEMBLY_DOT_NET_ASSEMBLY_FILE = "dotNetAssemblyFile";
    protected static final String DIM_DOT_NET_ASSEMBLY_CONTAINS_INSTALLER_CLASS = "containsInstallerClass";
    /**
     * Takes dependenciesAndProperties, properties or none, the values of the public
     * DIM_DOT_NET_ASSEMBLY_SCAN_AT_BUILD_* constants.
     */
    protected static final String DIM_DOT_NET_ASSEMBLY_ASSEMBLY_INFO_SCAN_AT_BUILD = "scanAtBuild";
    protected static final String DIM_DOT_NET_ASSEMBLY_ASSEMBLY_INFO_ENABLE_COM_INTEROP = "enableCOMInterop";
    protected static final String DIM_DOT_NET_ASSEMBLY_ASSEMBLY_INFO_PRECOMPILE_ASSEMBLY = "precompileAssembly";
    protected static final String DIM_DEVICE_DRIVER_INF_FILE = "deviceDriverInfFile";
    protected static final String DIM_DEVICE_DRIVER_ALWAYS_OVERWRITE_EXISTING = "alwaysOverwriteExisting";
    protected static final String DIM_DEVICE_DRIVER_REINSTALL_IF_INSTALLED = "reinstallIfInstalled";
    protected static final String DIM_WINDOWS_SERVICE_WINDOWS_SERVICE_FILE = "windowsServiceFile";
    protected static final String DIM_WINDOWS_SERVICE_SERVICE_NAME = "serviceName";
    protected static final String DIM_WINDOWS_SERVICE_DISPLAY_NAME = "displayName";
    /**
     * serviceType, startType and errorControlType take the public
     * DIM_WINDOWS_SERVICE_SERVICE_TYPE_*, START_TYPE_* and ERROR_CONTROL_* values further down.
     */
    protected static final String DIM_WINDOWS_SERVICE_SERVICE_TYPE = "serviceType";
    protected static final String DIM_WINDOWS_SERVICE_START_TYPE = "startType";
    protected static final String DIM_WINDOWS_SERVICE_ERROR_CONTROL_TYPE = "errorControlType";
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_SERVICES_SERVICE_NAME = "name";
    protected static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_LOAD_ORDER_GROUPS_LOAD_ORDER_GROUP_NAME = "name";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_SET_ASSOCIATED_FILE = "associatedFile";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_FILE_EXTENSION = "fileExtension";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_MIME_TYPE_NAME = "name";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_MIME_TYPE_CLASS_ID = "classID";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_NAME = "name";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_COM_CLASS = "COMClass";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_ICON_FILE_PATH = "filePath";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_PROG_ID_ICON_ICON_INDEX = "iconIndex";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_VERB_NAME = "name";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_VERB_COMMAND_SEQUENCE = "commandSequence";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_VERB_DISPLAY_NAME = "displayName";
    protected static final String DIM_FILE_TYPE_ASSOCIATION_VERB_ARGUMENT = "argument";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_BACKUP_FILE = "backupFile";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_PERFORM_ON_REINSTALL = "performOnReinstall";
    protected static final String DIM_ASCII_FILE_UPDATE_SET_REMOVE_FILE_ON_UNINSTALL = "removeFileOnUninstall";
    /**
     * Takes one of the public DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_* values, from useSystem to
     * ISO-8859-1.
     */
    protected static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING = "fileEncoding"; 
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_CASE_SENSITIVE = "caseSensitive";
    /**
     * occurrenceFrequency takes first, last or every. returnPosition takes one of five line or
     * token positions, and returnIfNotFound takes startOfFile, endOfFile or noAction. All of these
     * are public constants below.
     */
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_OCCURRENCE_FREQUENCY = "occurrenceFrequency";
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION = "returnPosition";
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_IF_NOT_FOUND = "returnIfNotFound";
    protected static final String DIM_ASCII_ACTION_SEARCH_TEXT_IGNORE_COMMENT_LINES = "ignoreCommentLines";
    /**
     * Named with NODE but placed in the second block. Its values are the public
     * DIM_ASCII_ACTION_POSITION_* constants endOfFile, startOfFile and atLastSearchPosition.
     */
    protected static final String DIM_ASCII_ACTION_ADD_TEXT_POSITION_NODE = "position";
    /**
     * Aliased by the delete and replace operation names, so all three ASCII actions share
     * "operation". DIM_ENVIRONMENT_VARIABLE_OPERATION holds the same text as a separate literal.
     */
    protected static final String DIM_ASCII_ACTION_ADD_TEXT_OPERATION = "operation";
    protected static final String DIM_ASCII_ACTION_DELETE_TEXT_OPERATION = DIM_ASCII_ACTION_ADD_TEXT_OPERATION;
    protected static final String DIM_ASCII_ACTION_REPLACE_TEXT_OPERATION = DIM_ASCII_ACTION_ADD_TEXT_OPERATION;
    protected static final String DIM_XML_FILE_UPDATE_SET_CREATE_ON_INSTALL = "createOnInstall";
    protected static final String DIM_XML_FILE_UPDATE_SET_REMOVE_ON_UNINSTALL = "removeOnUninstall";
    /**
     * The case in "XPath" is kept as written. The two flags after it reuse the same literals as
     * the set-level flags at DIM_XML_FILE_UPDATE_SET_CREATE_ON_INSTALL, but are held in separate
     * constants.
     */
    protected static final String DIM_XML_UPDATE_OPERATIONS_XML_ELEMENT_XPATH = "XPath";
    protected static final String DIM_XML_UPDATE_OPERATIONS_XML_ELEMENT_CREATE_ON_INSTALL = "createOnInstall";
    protected static final String DIM_XML_UPDATE_OPERATIONS_XML_ELEMENT_REMOVE_ON_UNINSTALL = "removeOnUninstall";
    protected static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_NAME = "name";
    protected static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_VALUE = "value";
    /**
     * installOperation and uninstallOperation take create, remove or append from the public
     * DIM_XML_ELEMENT_XML_ATTRIBUTE_UPDATE_OPERATION_* constants.
     */
    protected static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_INSTALL_OPERATION = "installOperation";
    protected static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_UNINSTALL_OPERATION = "uninstallOperation";
    protected static final String DIM_WINDOWS_REGISTRY_DATA_SET_ASSOCIATED_FILE = "associatedFile";
    protected static final String DIM_ENVIRONMENT_VARIABLE_SET_PERMANENT = "permanent";    
    protected static final String DIM_ENVIRONMENT_VARIABLE_SET_ASSOCIATED_FILE = "associatedFile";    
    /**
     * type takes user or system, and operation takes append, prepend, replace or delete, from the
     * public DIM_ENVIRONMENT_VARIABLE_* constants.
     */
    protected static final String DIM_ENVIRONMENT_VARIABLE_TYPE = "type";
    protected static final String DIM_ENVIRONMENT_VARIABLE_OPERATION = "operation";
    protected static final String DIM_SECURITY_UPDATE_SET_ASSOCIATED_FILE = "associatedFile";
    protected static final String DIM_SYSTEM_ACCOUNT_NAME = "name";
    /**
     * Takes localMachine or domain, from the public DIM_SYSTEM_ACCOUNT_ACCOUNT_SCOPE_* constants.
     */
    protected static final String DIM_SYSTEM_ACCOUNT_ACCOUNT_SCOPE = "accountScope";
    protected static final String DIM_SYSTEM_ACCOUNT_AUTHORITY = "authority";
    /**
     * Takes one of the public DIM_WINDOWS_LSA_PRIVILEGE_TYPE_* values further down, all of which
     * begin with lowercase "se".
     */
    protected static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE = "type";
    /**
     * Resolves to "name" through DIM_SYSTEM_ACCOUNT_NAME, as the user account group name and the
     * IIS anonymous account name also do.
     */
    protected static final String DIM_GROUP_ACCOUNT_MEMBER_NAME = DIM_SYSTEM_ACCOUNT_NAME;
    protected static final String DIM_USER_ACCOUNT_FULL_NAME = "fullName";
    protected static final String DIM_USER_ACCOUNT_PASSWORD = "password";
    protected static final String DIM_USER_ACCOUNT_DISABLED = "disabled";
    /**
     * Holds the shortened "passwordChangeReq", not the full word in the constant's name. Documents
     * must use the shortened value.
     */
    protected static final String DIM_USER_ACCOUNT_PASSWORD_CHANGE_REQUIRED = "passwordChangeReq";
    protected static final String DIM_USER_ACCOUNT_MEMBER_OF_GROUP_NAME = DIM_SYSTEM_ACCOUNT_NAME;
    /**
     * Takes addPrivileges or removePrivileges, from the two public
     * DIM_WINDOWS_LSA_PRIVILEGE_UPDATE_UPDATE_OPERATION_* constants.
     */
    protected static final String DIM_WINDOWS_LSA_PRIVILEGE_UPDATE_OPERATION_TYPE = "operationType";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_UUID = DIM_UUID;
    /**
     * Takes nextScript, nextLine or abort. The four executeOn flags that follow mark install,
     * uninstall, rollback and login as separate cases.
     */
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_ERROR_HANDLING = "errorHandling";    
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_EXECUTE_ON_INSTALL = "executeOnInstall";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_EXECUTE_ON_UNINSTALL = "executeOnUninstall";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_EXECUTE_ON_ROLLBACK = "executeOnRollback";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_EXECUTE_ON_LOGIN = "executeOnLogin";
    protected static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_SCHEMA_VERSION = DIM_SCHEMA_VERSION;
    /**
     * Holds "ID" as its own literal rather than aliasing DIM_CONDITION_ID. The text is the same
     * today, but an edit to either one would not carry over.
     */
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_ID = "ID";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_MATCH_CASE = "matchCase";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_MATCH_WHOLE_WORD_ONLY = "matchWholeWordOnly";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_PRESERVE_CASE = "preserveCase";
    protected static final String DIM_SQL_SCRIPT_OPERATIONS_REPLACE_TEXT_REPLACE_ONCE_ONLY = "replaceOnceOnly";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_NAME = "name";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_ALLOW_SCRIPT_SOURCE_ACCESS = "allowScriptSourceAccess";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_ALLOW_READ_ACCESS = "allowReadAccess";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_ALLOW_WRITE_ACCESS = "allowWriteAccess";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_ALLOW_DIRECTORY_BROWSING = "allowDirectoryBrowsing";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_LOG_VISITS = "logVisits";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_INDEX_THIS_RESOURCE = "indexThisResource"; 
    /**
     * executePermissions takes none, scriptsOnly or scriptsAndExecutables. appProtection takes
     * low, medium or high.
     */
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_EXECUTE_PERMISSIONS = "executePermissions";
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_APP_PROTECTION = "appProtection";    
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_SECURITY_INFO_ALLOW_ANONYMOUS_ACCESS = "allowAnonymousAccess";
    /**
     * Takes none, integratedWindows, basic or basicAndIntegratedWindows, from the public
     * DIM_IIS_SECURITY_INFO_ACCESS_AUTHENTICATION_* constants.
     */
    protected static final String DIM_IIS_VIRTUAL_DIRECTORY_SECURITY_INFO_ACCESS_AUTHENTICATION_TYPE = "accessAuthenticationType";    
    /**
     * Aliases the virtual directory name, so a default document and its directory both use "name".
     */
    protected static final String DIM_IIS_DEFAULT_DOCUMENTS_DOCUMENT_NAME = DIM_IIS_VIRTUAL_DIRECTORY_NAME;
    protected static final String DIM_IIS_SECURITY_ACCOUNT_FOR_ANONYMOUS_ACCESS_NAME = DIM_SYSTEM_ACCOUNT_NAME;
    /**
     * Resolves to "password" through DIM_USER_ACCOUNT_PASSWORD, so the IIS anonymous account and
     * user accounts share the password name.
     */
    protected static final String DIM_IIS_SECURITY_ACCOUNT_FOR_ANONYMOUS_ACCESS_PASSWORD = DIM_USER_ACCOUNT_PASSWORD;
    protected static final String DIM_IIS_APPLICATION_MAPPING_EXTENSION = "extension";
    protected static final String DIM_IIS_APPLICATION_MAPPING_SCRIPT_ENGINE = "scriptEngine";
    protected static final String DIM_IIS_APPLICATION_MAPPING_CHECK_FILE_EXISTS = "checkFileExists";
    protected static final String DIM_IIS_APPLICATION_MAPPING_SESSION_TIME_OUT = "sessionTimeOut";
    /**
     * Holds "APSScriptTimeOut", whose capitals differ from the camel-case constant name. The value
     * is what documents carry.
     */
    protected static final String DIM_IIS_APPLICATION_MAPPING_APS_SCRIPT_TIME_OUT = "APSScriptTimeOut";
    protected static final String DIM_IIS_APPLICATION_MAPPING_VERBS_ALLOW_ALL_VERBS = "allowAllVerbs";
    /**
     * Resolves to "name" through the file-type association verb constant, so verbs in both places
     * share one name.
     */
    protected static final String DIM_IIS_APPLICATION_MAPPING_VERB_NAME = DIM_FILE_TYPE_ASSOCIATION_VERB_NAME;

    /**
     * Begins the public value block, reachable from outside the package. The condition set
     * operators are uppercase "OR" and "AND", and since XML content is case-sensitive, "or" would
     * not match.
     */
    public static final String DIM_CONDITION_SET_OPERATOR_OR = "OR";
    public static final String DIM_CONDITION_SET_OPERATOR_AND = "AND";
    /**
     * These six lines give the platform comparison operators: equal, notEqual,
     * greaterThanOrEqualTo, lessThanOrEqualTo, lessThan and greaterThan.
     */
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_EQUAL = "equal";
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_NOT_EQUAL = "notEqual";
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_GREATER_THAN_OR_EQUAL_TO = "greaterThanOrEqualTo";
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_LESS_THAN_OR_EQUAL_TO = "lessThanOrEqualTo";
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_LESS_THAN = "lessThan";
    public static final String DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_GREATER_THAN = "greaterThan";
    /**
     * String comparisons alias the first two platform operators, so their values are "equal" and
     * "notEqual". The four ordering operators have no string-comparison alias.
     */
    public static final String DIM_STRING_COMPARISON_CONDITION_OPERATOR_EQUAL = DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_EQUAL;
    public static final String DIM_STRING_COMPARISON_CONDITION_OPERATOR_NOT_EQUAL = DIM_TARGET_PLATFORM_COMPARISON_CONDITION_OPERATOR_NOT_EQUAL;
    /**
     * Operating system values are all lowercase, e.g. "macos" and "os400".
     */
    public static final String DIM_PLATFORM_OS_WINDOWS = "windows";
    public static final String DIM_PLATFORM_OS_LINUX = "linux";    
    public static final String DIM_PLATFORM_OS_HPUX = "hpux";
    public static final String DIM_PLATFORM_OS_SOLARIS = "solaris";
    public static final String DIM_PLATFORM_OS_AIX = "aix";
    public static final String DIM_PLATFORM_OS_MACOS = "macos";
    public static final String DIM_PLATFORM_OS_OS400 = "os400";
    public static final String DIM_PLATFORM_ARCHITECTURE_X86 = "x86";
    public static final String DIM_PLATFORM_ARCHITECTURE_IA64 = "ia64";
    public static final String DIM_PLATFORM_ARCHITECTURE_AMD64 = "amd64";
    public static final String DIM_PLATFORM_ARCHITECTURE_SPARC = "sparc";
    public static final String DIM_PLATFORM_ARCHITECTURE_PARISC = "parisc";
    /**
     * "requires" is the single relationship value defined here for dependencies.
     */
    public static final String DIM_DEPENDENCY_RELATIONSHIP_REQUIRES = "requires";
    public static final String DIM_FILE_COM_REGISTRATION_NONE = "none";
    public static final String DIM_FILE_COM_REGISTRATION_EXTRACT_AT_BUILD = "extractAtBuild";
    public static final String DIM_FILE_COM_REGISTRATION_SELF_REGISTER = "selfRegister";
    public static final String DIM_FILE_COM_REGISTRATION_REG_FREE = "regFree"; 
    /**
     * Holds "automatic", as the Windows service start type does. The two are separate literals and
     * change independently.
     */
    public static final String DIM_FILE_ATTRIBUTES_FILE_TYPE_AUTOMATIC = "automatic"; 
    public static final String DIM_FILE_ATTRIBUTES_FILE_TYPE_ASCII = "ASCII";
    public static final String DIM_FILE_ATTRIBUTES_FILE_TYPE_BINARY = "binary";
    public static final String DIM_DOT_NET_ASSEMBLY_SCAN_AT_BUILD_DEPENDENCIES_AND_PROPERTIES = "dependenciesAndProperties";
    public static final String DIM_DOT_NET_ASSEMBLY_SCAN_AT_BUILD_PROPERTIES = "properties";
    /**
     * Resolves to "none" through DIM_FILE_COM_REGISTRATION_NONE, so editing that COM value also
     * changes the scan-at-build value. The IIS "none" values are separate literals and are not
     * affected.
     */
    public static final String DIM_DOT_NET_ASSEMBLY_SCAN_AT_BUILD_NONE = DIM_FILE_COM_REGISTRATION_NONE;
    public static final String DIM_WINDOWS_SERVICE_START_TYPE_AUTOMATIC = "automatic";
    public static final String DIM_WINDOWS_SERVICE_START_TYPE_ON_DEMAND = "onDemand";
    public static final String DIM_WINDOWS_SERVICE_START_TYPE_BY_OS_LOADER = "byOSLoader";
    /**
     * Holds "system", the same text as DIM_WINDOWS_PERMISSIONS_SYSTEM and
     * DIM_ENVIRONMENT_VARIABLE_TYPE_SYSTEM. All three are independent.
     */
    public static final String DIM_WINDOWS_SERVICE_START_TYPE_SYSTEM = "system";
    public static final String DIM_WINDOWS_SERVICE_START_TYPE_DISABLED = "disabled";
    public static final String DIM_WINDOWS_SERVICE_SERVICE_TYPE_OWN_PROCESS = "ownProcess";
    public static final String DIM_WINDOWS_SERVICE_SERVICE_TYPE_SHARE_PROCESS = "shareProcess";
    /**
     * The values are shorter than the constant names, e.g. this one is just "restart" and the last
     * is "continue".
     */
    public static final String DIM_WINDOWS_SERVICE_ERROR_CONTROL_LOG_ERROR_AND_RESTART = "restart";
    public static final String DIM_WINDOWS_SERVICE_ERROR_CONTROL_LOG_ERROR_DISPLAY_MESSAGE_CONTINUE = "displayMessageAndContinue";
    public static final String DIM_WINDOWS_SERVICE_ERROR_CONTROL_LOG_ERROR_AND_CONTINUE = "continue";
    /**
     * Holds the same text as DIM_WINDOWS_SERVICE_DEPENDENCIES_SERVICES_SERVICE_NODE and
     * DIM_WINDOWS_SERVICE_LOAD_ORDER_GROUP_NODE, but as independent literals.
     */
    public static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_DEPENDENCY_TYPE_SERVICE = "service";
    public static final String DIM_WINDOWS_SERVICE_DEPENDENCIES_DEPENDENCY_TYPE_LOAD_ORDER_GROUP = "loadOrderGroup";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_USE_SYSTEM = "useSystem";
    /**
     * UTF-8, UTF-16, UTF-16BE, UTF-16LE and ISO-8859-1 are among the charset names every Java
     * platform must support. useSystem and UTF-ASCII are schema values that stand alongside them.
     */
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_UTF_8 = "UTF-8";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_UTF_ASCII = "UTF-ASCII";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_UTF_16 = "UTF-16";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_UTF_16BE = "UTF-16BE";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_UTF_16LE = "UTF-16LE";
    public static final String DIM_ASCII_FILE_UPDATE_SET_FILE_ENCODING_ISO_8859_1 = "ISO-8859-1";
    /**
     * The three add-text positions. startOfFile and endOfFile are repeated, as separate literals,
     * by the returnIfNotFound values below.
     */
    public static final String DIM_ASCII_ACTION_POSITION_END_OF_FILE = "endOfFile";
    public static final String DIM_ASCII_ACTION_POSITION_START_OF_FILE = "startOfFile";
    public static final String DIM_ASCII_ACTION_POSITION_AT_LAST_SEARCH_POSITION = "atLastSearchPosition";
    /**
     * For occurrenceFrequency, "first", "last" and "every" select which matches of the search
     * apply.
     */
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_OCCURRENCE_FREQUENCY_FIRST = "first";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_OCCURRENCE_FREQUENCY_LAST = "last";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_OCCURRENCE_FREQUENCY_EVERY = "every";
    /**
     * The five returnPosition values name where in the matched line the position lands: line start
     * or end, start of the first or last token, or end of the last token.
     */
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION_START_OF_LINE = "startOfLine";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION_END_OF_LINE = "endOfLine";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION_START_OF_FIRST_TOKEN = "startOfFirstToken";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION_START_OF_LAST_TOKEN = "startOfLastToken";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_POSITION_END_OF_LAST_TOKEN = "endOfLastToken";
    /**
     * The same text as the position constants at DIM_ASCII_ACTION_POSITION_START_OF_FILE and
     * _END_OF_FILE, held independently, with noAction added.
     */
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_IF_NOT_FOUND_START_OF_FILE = "startOfFile";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_IF_NOT_FOUND_END_OF_FILE = "endOfFile";
    public static final String DIM_ASCII_ACTION_SEARCH_TEXT_RETURN_IF_NOT_FOUND_NO_ACTION = "noAction";
    /**
     * Operation values for the three ASCII actions: four for addText, two for deleteText and two
     * for replaceText, each choosing a line or token form.
     */
    public static final String DIM_ASCII_ACTION_ADD_TEXT_OPERATION_ADD_LINE = "addLine";
    public static final String DIM_ASCII_ACTION_ADD_TEXT_OPERATION_ADD_TOKEN = "addToken";
    public static final String DIM_ASCII_ACTION_ADD_TEXT_OPERATION_ADD_COMMENT = "addComment";
    public static final String DIM_ASCII_ACTION_ADD_TEXT_OPERATION_ADD_COMMENT_LINE = "addCommentLine";
    public static final String DIM_ASCII_ACTION_DELETE_TEXT_OPERATION_DELETE_LINE = "deleteLine";
    public static final String DIM_ASCII_ACTION_DELETE_TEXT_OPERATION_DELETE_TOKEN = "deleteToken";
    public static final String DIM_ASCII_ACTION_REPLACE_TEXT_OPERATION_REPLACE_LINE = "replaceLine";
    public static final String DIM_ASCII_ACTION_REPLACE_TEXT_OPERATION_REPLACE_TOKEN = "replaceToken";    
    /**
     * For installOperation and uninstallOperation on an XMLAttribute.
     */
    public static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_UPDATE_OPERATION_CREATE = "create";
    public static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_UPDATE_OPERATION_REMOVE = "remove";
    public static final String DIM_XML_ELEMENT_XML_ATTRIBUTE_UPDATE_OPERATION_APPEND = "append";
    /**
     * "user" and "system" are the type values. The operation values follow, and they overlap the
     * XML attribute values only in "append", which is held as a separate literal.
     */
    public static final String DIM_ENVIRONMENT_VARIABLE_TYPE_USER = "user";
    public static final String DIM_ENVIRONMENT_VARIABLE_TYPE_SYSTEM = "system";
    public static final String DIM_ENVIRONMENT_VARIABLE_OPERATION_APPEND = "append";
    public static final String DIM_ENVIRONMENT_VARIABLE_OPERATION_PREPEND = "prepend";
    public static final String DIM_ENVIRONMENT_VARIABLE_OPERATION_REPLACE = "replace";
    public static final String DIM_ENVIRONMENT_VARIABLE_OPERATION_DELETE = "delete";
    /**
     * For accountScope on system, group and user accounts.
     */
    public static final String DIM_SYSTEM_ACCOUNT_ACCOUNT_SCOPE_LOCAL_MACHINE = "localMachine";
    public static final String DIM_SYSTEM_ACCOUNT_ACCOUNT_SCOPE_DOMAIN = "domain";
    /**
     * The LSA privilege and logon-right values run from this line to the remote shutdown entry,
     * each starting with lowercase "se".
     */
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_INTERACTIVE_LOGON_RIGHT = "seInteractiveLogonRight";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_NETWORK_LOGON_RIGHT = "seNetworkLogonRight";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_BATCH_LOGON_RIGHT = "seBatchLogonRight";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SERVICE_LOGON_RIGHT = "seServiceLogonRight";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_CREATE_TOKEN_PRIVILEGE = "seCreateTokenPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_ASSIGN_PRIMARY_TOKEN_PRIVILEGE = "seAssignPrimaryTokenPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_LOCK_MEMORY_PRIVILEGE = "seLockMemoryPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_INCREASE_QUOTA_PRIVILEGE = "seIncreaseQuotaPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_UNSOLICITED_INPUT_PRIVILEGE = "seUnsolicitedInputPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_MACHINE_ACCOUNT_PRIVILEGE = "seMachineAccountPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_TCB_PRIVILEGE = "seTcbPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SECURITY_PRIVILEGE = "seSecurityPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_TAKE_OWNERSHIP_PRIVILEGE = "seTakeOwnershipPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_LOAD_DRIVER_PRIVILEGE = "seLoadDriverPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SYSTEM_PROFILE_PRIVILEGE = "seSystemProfilePrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SYSTEMTIME_PRIVILEGE = "seSystemtimePrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_PROFILE_SINGLE_PROCESS_PRIVILEGE = "seProfileSingleProcessPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_INCREASE_BASE_PRIORITY_PRIVILEGE = "seIncreaseBasePriorityPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_CREATE_PAGEFILE_PRIVILEGE = "seCreatePagefilePrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_CREATE_PERMANENT_PRIVILEGE = "seCreatePermanentPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_BACKUP_PRIVILEGE = "seBackupPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_RESTORE_PRIVILEGE = "seRestorePrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SHUTDOWN_PRIVILEGE = "seShutdownPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_DEBUG_PRIVILEGE = "seDebugPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_AUDIT_PRIVILEGE = "seAuditPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_SYSTEM_ENVIRONMENT_PRIVILEGE = "seSystemEnvironmentPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_CHANGE_NOTIFY_PRIVILEGE = "seChangeNotifyPrivilege";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_TYPE_REMOTE_SHUTDOWN_PRIVILEGE = "seRemoteShutdownPrivilege";
    /**
     * For operationType on a windowsLSAPrivilegeUpdate.
     */
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_UPDATE_UPDATE_OPERATION_ADD_PRIVILEGES = "addPrivileges";
    public static final String DIM_WINDOWS_LSA_PRIVILEGE_UPDATE_UPDATE_OPERATION_REMOVE_PRIVILEGES = "removePrivileges";
    /**
     * For errorHandling on an SQLScript.
     */
    public static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_ERROR_HANDLING_NEXT_SCRIPT = "nextScript";
    public static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_ERROR_HANDLING_NEXT_LINE = "nextLine";
    public static final String DIM_SQL_SCRIPT_SET_SQL_SCRIPT_ERROR_HANDLING_ABORT = "abort";
    /**
     * A third independent "none". Editing DIM_FILE_COM_REGISTRATION_NONE does not change it.
     */
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_EXECUTE_PERMISSIONS_NONE = "none";
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_EXECUTE_PERMISSIONS_SCRIPTS_ONLY = "scriptsOnly";
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_EXECUTE_PERMISSIONS_SCRIPTS_AND_EXECUTABLES = "scriptsAndExecutables";
    /**
     * For appProtection on applicationInfo.
     */
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_APP_PROTECTION_LOW = "low";    
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_APP_PROTECTION_MEDIUM = "medium";    
    public static final String DIM_IIS_VIRTUAL_DIRECTORY_APPLICATION_INFO_APP_PROTECTION_HIGH = "high";    
    /**
     * For accessAuthenticationType on securityInfo. It is another separate "none" literal.
     */
    public static final String DIM_IIS_SECURITY_INFO_ACCESS_AUTHENTICATION_NONE = "none";
    public static final String DIM_IIS_SECURITY_INFO_ACCESS_AUTHENTICATION_INTEGRATED_WINDOWS = "integratedWindows";
    public static final String DIM_IIS_SECURITY_INFO_ACCESS_AUTHENTICATION_BASIC = "basic";
    public static final String DIM_IIS_SECURITY_INFO_ACCESS_AUTHENTICATION_BASIC_AND_INTEGRATED_WINDOWS = "basicAndIntegratedWindows";
}
