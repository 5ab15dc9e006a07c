/*
 * Holds the resource bundle's base name and the string keys for its messages, which callers pass
 * to LocalizedStringResolver.resolve along with an array of message arguments.
 */
package com.installshield.dim.i18n;

/**
 * The DimResourcesConst class contains constant values which represent the
 * keys in the resource bundle file DimResources.properties. These constants
 * can be used for looking up property values through the
 * LocalizedStringResolver facility like so,
 *
 *      LocalizedStringResolver.resolve( DimResourcesConst.NAME,
 *                                       DimResourcesConst.UNKNOWN_ERROR_MESSAGE,
 *                                       null );
 */
public class DimResourcesConst
{
    /**
     * Bundle base name, always passed as the first argument to resolve; the key goes second and
     * the substitution array third.
     */
    public static final String NAME = "com.installshield.dim.i18n.DimResources";

    //
    // Resource bundle keys for validation error messages.
    //
    public static final String INVALID_UUID_TYPE = "invalidUuidType";
    public static final String INCOMPATIBLE_DIM_SCHEMA_VERSION = "incompatibleSchemaVersion";
    /**
     * AbstractDimCondition.setId resolves this with {"id", theId} when a non-blank id fails
     * DimUtils.isValidIdExpression, and throws the text as an IllegalArgumentException.
     */
    public static final String INVALID_ID_EXPRESSION = "invalidIdExpression";
    public static final String INVALID_INTEGER_STRING = "invalidIntegerString";

    // Validation error messages relating to invalid parameter types
    public static final String INVALID_PARAMETER_EMPTY = "invalidParameter.empty";
    public static final String INVALID_PARAMETER_EMPTY_STRING = "invalidParameter.emptyString";
    public static final String INVALID_PARAMETER_NEGATIVE_VALUE = "invalidParameter.negativeValue";
    /**
     * setConditionSet resolves this with {"conditionSet"} when it is handed a null condition set.
     */
    public static final String INVALID_PARAMETER_NULL = "invalidParameter.null";
    public static final String INVALID_PARAMETER_DUPLICATE_ID = "invalidParameter.duplicateId";

    //
    // Resource bundle keys for other error messages.
    //
    public static final String UNKNOWN_ERROR_MESSAGE = "unknownErrorMessage";
    public static final String UNDEFINED_BUILD_VARIABLE = "undefinedBuildVariable";
    public static final String UNEXPECTED_ERROR = "ErrorManager.unexpectedError";
    public static final String PARSER_FACTORY_UNAVAILABLE = "parserFactoryUnavailable";

    //
    // Keys for parser error messages
    //
    public static final String PARSE_ERROR_UNEXPECTED_XML_ROOT = "parseError.unexpectedXmlRoot";
    public static final String PARSE_ERROR_UNEXPECTED_XML_ELEMENT = "parseError.unexpectedXmlElement";
    /**
     * Resolved with {element name, attribute name}, for example {"platform", "ref"} for a platform
     * element whose ref value is blank or only whitespace, or {node name, "uuid"} when a
     * configuration set's uuid is blank.
     */
    public static final String PARSE_ERROR_MISSING_ATTRIBUTE = "parseError.missingAttribute";
    /**
     * A condition's validateParse resolves this with {"ID", id} when the parsed ID is non-blank
     * but is not a valid ID expression.
     */
    public static final String PARSE_ERROR_INVALID_ID_EXPRESSION = "parseError.invalidIdExpression";
    public static final String PARSE_ERROR_EMPTY_ATTRIBUTE = "parseError.emptyAttribute";
    public static final String PARSE_ERROR_MISSING_CHILD = "parseError.missingChild";
    public static final String PARSE_ERROR_EMPTY_ELEMENT = "parseError.emptyElement";
    public static final String PARSE_ERROR_UNKNOWN_ELEMENT_NODE = "parseError.unknownElementNode";
    public static final String PARSE_ERROR_UNKNOWN_CONFIGURABLE_ENTITY_NODE = "parseError.unknownConfigurableEntityNode";
    public static final String PARSE_ERROR_UNKNOWN_CONFIGURATION_SET_NODE = "parseError.unknownConfigurationSetNode";
    public static final String PARSE_ERROR_UNKNOWN_CONDITION_NODE = "parseError.unknownConditionNode";
    public static final String PARSE_ERROR_UNKNOWN_DEPENDENCY_NODE = "parseError.unknownDependencyNode";
    public static final String PARSE_ERROR_GENERAL_PARSE_FAILURE = "parseError.generalParseFailure";
    public static final String PARSE_ERROR_VALIDATION_FAILURE = "parseError.validationFailure";
    public static final String PARSE_ERROR_BROKEN_REFERENCE = "parseError.brokenReference";
    public static final String PARSE_ERROR_INVALID_ENUMERATION_VALUE = "parseError.invalidEnumerationValue";
    public static final String PARSE_ERROR_INVALID_INTEGER_VALUE = "parseError.invalidIntegerValue";

    //
    // Keys for writer error messages
    //
    public static final String WRITE_ERROR_NULL_REQUIRED_ATTRIBUTE = "writeError.nullRequiredAttribute";
    /**
     * The key ends in ".noCurrentElement" although the constant name does not, so the bundle entry
     * must match this full string.
     */
    public static final String WRITE_ERROR_ELEMENT_APPEND_FAILURE = "writeError.elementAppendFailure.noCurrentElement";

    //
    // Keys for Factory error messages
    //
    public static final String INVALID_FILE_NAME = "DimFactory.invalidFileName";
    public static final String STORE_ERROR_COULD_NOT_DELETE = "DimFactory.storeError.couldNotDelete";
    public static final String STORE_ERROR_DIRECTORY_PATH = "DimFactory.storeError.directoryPath";
    public static final String STORE_ERROR_COULD_NOT_DELETE_PARENT = "DimFactory.storeError.couldNotDeleteParent";
    public static final String VALIDATION_MESSAGE_ERROR = "DimFactory.validationMessage.errorMessage";
    /**
     * The key ends in "errorWarning" rather than "warning", so the bundle entry must use exactly
     * this name.
     */
    public static final String VALIDATION_MESSAGE_WARNING = "DimFactory.validationMessage.errorWarning";

    //
    // Keys for cache error messages
    //
    public static final String CACHE_ERROR_IDENTIFIER_NOT_IN_CACHE = "cache.identifierNotInCache";
    public static final String CACHE_ERROR_INCORRECT_IDENTIFIER = "cache.incorrectIdentifier";
    public static final String CACHE_ERROR_DELETE_ERROR_OPEN_REFS = "cache.deleteError.openReferences";
    public static final String CACHE_ERROR_DELETE_ERROR_NOT_OWNER = "cache.deleteError.notOwner";

    //
    // Keys for Actions and Update Tasks
    //
    public static final String ASCII_ACTION_MOVE_FAILURE_ACTION_NOT_IN_LIST = "DimASCIIFileUpdateSequenceImpl.moveFailure.actionNotInList";
    public static final String ASCII_FILE_UPDATE_MULTIPLE_REFS = "DimASCIIFileUpdateSetImpl.multipleFileRefs";
    public static final String XML_FILE_UPDATE_MULTIPLE_REFS = "DimXmlFileUpdateSetImpl.multipleFileRefs";

    //
    // Keys for delete error messages
    //
    public static final String DOT_NET_ASSEMBLY_DELETE_ERROR_ASSEMBLY_FILE = "DimDotNetAssemblyImpl.deleteError.assemblyFile";
    public static final String DEVICE_DRIVER_DELETE_ERROR_INF_FILE = "DimDeviceDriverImpl.deleteError.infFile";
    public static final String WINDOWS_SERVICE_DELETE_ERROR_SERVICE_FILE = "DimWindowsServiceImpl.deleteError.winServiceFile";

}
