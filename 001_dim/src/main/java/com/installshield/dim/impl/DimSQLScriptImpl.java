package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimSQLScript;
import com.installshield.dim.IDimSQLScriptReplaceTextOperation;
import com.installshield.dim.SQLScriptErrorHandlingType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

/**
 * One SQL script entry of the manifest. It holds the script uuid, the source path, the error
 * handling option, four execute flags, an optional schema version and the replace text operations,
 * keyed by operation id.
 */
class DimSQLScriptImpl extends AbstractDimObject implements IDimSQLScript {

	/**
	 * Default value for the error handling.
	 */
	private static final SQLScriptErrorHandlingType DEFAULT_ERROR_HANDLING_VALUE  = SQLScriptErrorHandlingType.NEXT_SCRIPT;
	
	/**
	 * Default value of the exec on install flag.
	 */
	private static final boolean DEFAULT_EXECUTE_ON_INSTALL_VALUE = true;
	
	/**
	 * Default value of the exec on uninstall flag.
	 */
	private static final boolean DEFAULT_EXECUTE_ON_UNINSTALL_VALUE = false;
	
	/**
	 * Default value of the exec on rollback flag.
	 */
	private static final boolean DEFAULT_EXECUTE_ON_ROLLBACK_VALUE = false;
	
	/**
	 * Default value of the exec on login flag.
	 */
	private static final boolean DEFAULT_EXECUTE_ON_LOGIN_VALUE = false;
	
	/**
	 * Default value for the schema version attribute.
	 */
	private static final String DEFAULT_SCHEMA_VERSION_VALUE = null;
	
	/**
	 * UUID for the provisioning object.
	 */
	private String uuid;
	
	/**
	 * Path to SQL script file.
	 */
	private String sourcePath;
	
	/**
	 * Error handling option.
	 */
	private SQLScriptErrorHandlingType errorHandling = DEFAULT_ERROR_HANDLING_VALUE;
	
	/**
	 * Exec on install flag.
	 */
	private boolean executeOnInstall = DEFAULT_EXECUTE_ON_INSTALL_VALUE;
	
	/**
	 * Exec on uninstall flag.
	 */
	private boolean executeOnUninstall = DEFAULT_EXECUTE_ON_UNINSTALL_VALUE;
	
	/**
	 * Exec on rollback flag.
	 */
	private boolean executeOnRollback = DEFAULT_EXECUTE_ON_ROLLBACK_VALUE;

	/**
	 * Exec on login flag.
	 */
	private boolean executeOnLogin = DEFAULT_EXECUTE_ON_LOGIN_VALUE;
	
	/**
	 * SQL script schema version information.
	 */
	private String schemaVersion = DEFAULT_SCHEMA_VERSION_VALUE;
	
	/**
	 * SQL script replace text operations.
	 */
	private SQLScriptReplaceTextOperationCache replaceOperationCache = new SQLScriptReplaceTextOperationCache();
	
	/**
	 * stores DimSQLScriptReplaceTextOperation objects and allows
	 * access to them based on the operation ID.
	 */
	private class SQLScriptReplaceTextOperationCache extends DimObjectCache {
		/**
		 * Overridden from superclass.
		 */
		protected String generateKey(String entryKey) {
			// The key is the id unchanged, so operation ids are stored and looked up exactly as
			// given, with no trimming or case folding.
			return entryKey;
		}
		
		/**
		 * Returns the raw operation ID.
		 * @param entry - entry to get the raw ID for.
		 * @return raw ID for specified entry.
		 */
		protected String obtainRawIdentifier(Object entry) {
			// Only DimSQLScriptReplaceTextOperationImpl instances are stored in this cache, so the
			// cast holds for every entry.
			return ((DimSQLScriptReplaceTextOperationImpl)entry).getId();
		}
		
		/**
		 * Returns the operation identifier name.
		 * @return operation identifier name.
		 */
		protected String getRawIdentifierName() {
			return "id";
		}
	}
	
	/**
	 * Constructor which creates an object with default values.
	 * @param manifest - manfiest that owns the object.
	 * @param parent - parent ancestor of the object.
	 */
	protected DimSQLScriptImpl(DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
		// This leaves uuid and sourcePath empty and registers nothing in the UUID cache. parse or
		// the setters must supply real values.
		this("", "", manifest, parent);
	}

	/**
	 * Constructor which creates an object with the specified values.
	 * @param id - SQL script UUID.
	 * @param sourcePath - path to the SQL script.
	 * @param manifest - manfiest that owns the object.
	 * @param parent - parent ancestor of the object.
	 */
	protected DimSQLScriptImpl(String id, String sourcePath, DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
		super(manifest, parent);
		// Neither constructor adds the id to the UUID cache. Only parse and setUuid register a
		// uuid.
		configureObject(id, sourcePath, DEFAULT_ERROR_HANDLING_VALUE, DEFAULT_EXECUTE_ON_INSTALL_VALUE,
					DEFAULT_EXECUTE_ON_UNINSTALL_VALUE, DEFAULT_EXECUTE_ON_ROLLBACK_VALUE, DEFAULT_EXECUTE_ON_LOGIN_VALUE,
					DEFAULT_SCHEMA_VERSION_VALUE);
	}
	
	/**
	 * Configures this object.
	 * @param id - SQL script UUID.
	 * @param sourcePath - path to the SQL script.
	 * @param errorHandling - error handling option.
	 * @param executeOnInstall - flag as to whether or not to execute the script on install.
	 * @param executeOnUninstall - flag as to whether or not to execute the script on uninstall.
	 * @param executeOnRollback - flag as to whether or not to execute the script on rollback.
	 * @param executeOnLogin - flag as to whether or not to execute the script on login.
	 * @param schemaVersion - schema version information.
	 */
	private void configureObject(String id, String sourcePath, SQLScriptErrorHandlingType errorHandling,
							boolean executeOnInstall, boolean executeOnUninstall, boolean executeOnRollback,
							boolean executeOnLogin, String schemaVersion) {
		this.uuid = id;
		this.sourcePath = sourcePath;
		this.errorHandling = errorHandling;
		this.executeOnInstall = executeOnInstall;
		this.executeOnUninstall = executeOnUninstall;
		this.executeOnRollback = executeOnRollback;
		this.executeOnLogin = executeOnLogin;
		this.schemaVersion = schemaVersion;
	}
	
	/**
	 * Attributes are read first and then children, so a sourcePath child element overrides a
	 * sourcePath attribute. Replace text operations are stored as they are parsed, before the uuid
	 * and sourcePath checks run. If a later check throws, those operations stay in the cache while
	 * the script fields keep their earlier values.
	 */
	protected void parse(IDimXmlNode node) throws DimParseException {
		String lclID = null;
		String lclSourcePath = null;
		SQLScriptErrorHandlingType lclErrorHandling = DEFAULT_ERROR_HANDLING_VALUE;
		boolean lclExecuteOnInstall = DEFAULT_EXECUTE_ON_INSTALL_VALUE;
		boolean lclExecuteOnUninstall = DEFAULT_EXECUTE_ON_UNINSTALL_VALUE;
		boolean lclExecuteOnRollback = DEFAULT_EXECUTE_ON_ROLLBACK_VALUE;
		boolean lclExecuteOnLogin = DEFAULT_EXECUTE_ON_LOGIN_VALUE;
		String lclSchemaVersion = DEFAULT_SCHEMA_VERSION_VALUE;

		Enumeration attributes = node.attributes();
		IDimXmlAttribute attribute = null;
		String attributeLocalName = null;
		String attributeValue = null;
		// Attributes with a null local name or an unknown name are skipped without error.
		while (attributes.hasMoreElements()) {
			attribute = (IDimXmlAttribute) attributes.nextElement();
			attributeLocalName = attribute.getLocalName();
			if (attributeLocalName != null) {
				if (attributeLocalName.equals("uuid")) {
					lclID = attribute.getValue();
				} else if (attributeLocalName.equals("sourcePath")) {
					lclSourcePath = attribute.getValue();
				} else if (attributeLocalName.equals("errorHandling")){
					attributeValue = attribute.getValue();
					// The value must exactly match one of the three XML strings. Any other value
					// throws, including empty or differently cased text. Calling equals on the
					// constant also tolerates a null value.
					if (SQLScriptErrorHandlingType.NEXT_SCRIPT.getXmlString().equals(attributeValue)) {
						lclErrorHandling = SQLScriptErrorHandlingType.NEXT_SCRIPT;
					} else if (SQLScriptErrorHandlingType.NEXT_LINE.getXmlString().equals(attributeValue)) {
						lclErrorHandling = SQLScriptErrorHandlingType.NEXT_LINE;
					} else if (SQLScriptErrorHandlingType.ABORT.getXmlString().equals(attributeValue)){
						lclErrorHandling = SQLScriptErrorHandlingType.ABORT;
					} else {
						throw new DimParseException(
											LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"parseError.invalidEnumerationValue",
											new String[] {
											attributeLocalName,
											attributeValue}));
					}
				} else if (attributeLocalName.equals("executeOnInstall")) {
					lclExecuteOnInstall = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("executeOnUninstall")) {
					lclExecuteOnUninstall = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("executeOnRollback")) {
					lclExecuteOnRollback = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("executeOnLogin")) {
					lclExecuteOnLogin = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("schemaVersion")) {
					lclSchemaVersion = attribute.getValue();
				}
			}
		}
		
		Enumeration children = node.children();
		IDimXmlNode child = null;
		String childLocalName = null;
		while (children.hasMoreElements()) {
			child  = (IDimXmlNode)children.nextElement();
			childLocalName = child.getLocalName();
			if (childLocalName != null) {
				// A child element takes precedence over the attribute of the same name, because
				// children are read after attributes.
				if (childLocalName.equals("sourcePath")) {
					lclSourcePath = child.getInnerText();
				} else if (childLocalName.equals("scriptOperations")) {
					parseScriptOperations(child);
				}
			}
		}
		
		// The checks run in order uuid, sourcePath, schemaVersion, so only the first problem is
		// reported. uuid and sourcePath must be non-blank. schemaVersion may be absent, meaning
		// null, but not blank.
		if (lclID == null || lclID.trim().length()==0) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.missingAttribute",
						new String[] {node.getLocalName(), "uuid" }));						
		} else if (lclSourcePath == null || lclSourcePath.trim().length()==0) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.missingChild",
						new String[] {node.getLocalName(), "sourcePath" }));
		} else if (lclSchemaVersion != null && lclSchemaVersion.trim().length() == 0) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.emptyAttribute",
						new String[] {node.getLocalName(), "schemaVersion"}));
		}

		// all is good so update the UUID cache
		// and configure the object
		try {
			// The uuid is registered only after every check has passed. A duplicate or any other
			// cache failure is rethrown as DimParseException and leaves the fields unchanged.
			getUuidCache().addUuid(lclID, "uuid");
		} catch(Exception duplicateKeyException) {
			throw new DimParseException(duplicateKeyException);
		}
		
		// All fields are assigned together, and only after validation and registration succeed.
		configureObject(lclID, lclSourcePath, lclErrorHandling, lclExecuteOnInstall,
					lclExecuteOnUninstall, lclExecuteOnRollback, lclExecuteOnLogin, lclSchemaVersion);
	}
	
	/**
	 * Method that parses the <b>scriptOperations</b> element.
	 * @param parent - parent element in the XML DOM to parse.
	 * @throws DimParseException - if a parsing error occurs.
	 */
	private void parseScriptOperations(IDimXmlNode parent) throws DimParseException {
		// Only replaceText children are parsed; all other children are skipped. A duplicate
		// operation id aborts parsing, but operations stored before it remain in the cache.
		Enumeration children = parent.children();
		DimSQLScriptReplaceTextOperationImpl replaceTextOperation = null;
		IDimXmlNode child = null;
		String childLocalName = null;
		while (children.hasMoreElements()) {
			child = (IDimXmlNode)children.nextElement();
			childLocalName = child.getLocalName();
			if (childLocalName == null) {
				continue;
			}
			if (childLocalName.equals("replaceText")) {
				// The operation is parsed before it is stored, so an invalid operation never
				// reaches the cache.
				replaceTextOperation = new DimSQLScriptReplaceTextOperationImpl(getDimImpl(), this);
				replaceTextOperation.parse(child);

				// add operation to the cache
				try {
					replaceOperationCache.store(replaceTextOperation);
				} catch (DuplicateKeyException dke) {
					throw new DimParseException(dke);
				}
			}
		}
	}
	
	
	/**
	 * The uuid is released only after the superclass delete returns. If that delete throws, the
	 * uuid stays registered.
	 */
	protected void delete() throws DimException {
		super.delete();
		getUuidCache().removeUuid(this.uuid);
	}
	
	/**
	 * Gets the UUID for this SQL script.
	 * @return UUID for this SQL script.
	 */
	public String getUuid() {
		return this.uuid;
	}
	
	/**
	 * Sets the UUID for this SQL script.
	 * @param id - new UUID for this SQL script,
	 * @throws DuplicateKeyException - if the specified UUID is already
	 * in use by another SQL script.
	 */
	public void setUuid(String id) throws DuplicateKeyException {
		// A blank id is rejected, and the current id is a no-op. The new id is added before the
		// old one is removed. If the new id is already taken, addUuid throws and the old
		// registration stays intact. Every failure, including the blank-id
		// IllegalArgumentException, goes through handleAsDuplicateKeyException.
		try {
			if (null == id || id.trim().length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.empty",
							new String[] {"uuid" }));
			} else if (!id.equals(this.uuid)) {
				getUuidCache().addUuid(id, "uuid");
				getUuidCache().removeUuid(this.uuid);
				changeUniqueIdentifier(id, this.uuid, "uuid");
				this.uuid = id;
			}
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
		}
	}

	/**
	 * Gets the path to the SQL script file.
	 * @return path to the SQL script file.
	 */
	public String getSourcePath() {
		return this.sourcePath;
	}
	
	/**
	 * Sets the path to the SQL script file.
	 * @param sourcePath - new path to the SQL script file.
	 */
	public void setSourcePath(String sourcePath) {
		// A null or whitespace-only path is rejected, and the rejection is routed through
		// handleAsThrowable.
		try {
			if (sourcePath == null || sourcePath.trim().length() == 0) {
				throw new IllegalArgumentException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.empty",
						new String[] {"sourcePath" }));
			} else {
				this.sourcePath = sourcePath;
			}
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	
	/**
	 * Gets the error handling option for this SQL script file.
	 * @return error handling option for this SQL script file.
	 */
	public SQLScriptErrorHandlingType getErrorHandling() {
		return this.errorHandling;
	}
	
	/** 
	 * Sets the error handling option for this SQL script file.
	 * @param errorHandling - new error handling option.
	 */
	public void setErrorHandling(SQLScriptErrorHandlingType errorHandling) {
		this.errorHandling = errorHandling;
	}
	
	/**
	 * Gets the execute on install flag.
	 * @return execute on install flag.
	 */
	public boolean isExecuteOnInstall() {
		return this.executeOnInstall;
	}
	
	/**
	 * Sets the execute on install flag.
	 * @param executeOnInstall - if this SQL script should be executed on install.
	 */
	public void setExecuteOnInstall(boolean executeOnInstall) {
		this.executeOnInstall = executeOnInstall;
	}
	
	/**
	 * Gets the execute on login flag.
	 * @return execute on login flag.
	 */
	public boolean isExecuteOnLogin() {
		return this.executeOnLogin;
	}
	
	/**
	 * Sets the execute on login flag.
	 * @param executeOnLogin - if this SQL script should be executed on login.
	 */
	public void setExecuteOnLogin(boolean executeOnLogin) {
		this.executeOnLogin = executeOnLogin;
	}
	
	/**
	 * Gets the execute on rollback flag.
	 * @return execute on rollback flag.
	 */
	public boolean isExecuteOnRollback() {
		return this.executeOnRollback;
	}
	
	/**
	 * Sets the execute on rollback flag.
	 * @param executeOnRollback - if this SQL script should be executed on rollback.
	 */
	public void setExecuteOnRollback(boolean executeOnRollback) {
		this.executeOnRollback = executeOnRollback;
	}
	
	/**
	 * Gets the execute on uninstall flag.
	 * @return execute on uninstall flag.
	 */
	public boolean isExecuteOnUninstall() {
		return this.executeOnUninstall;
	}
	
	/**
	 * Sets the execute on uninstall flag.
	 * @param executeOnUninstall - if this SQL script should be executed on uninstall.
	 */
	public void setExecuteOnUninstall(boolean executeOnUninstall) {
		this.executeOnUninstall = executeOnUninstall;
	}
	
	/**
	 * Gets the schema version string.
	 * @return schema version string to check.
	 */
	public String getSchemaVersion() {
		return this.schemaVersion;
	}
	
	/**
	 * Sets the schema version string.
	 * @param schemaVersion - new schema version string.
	 */
	public void setSchemaVersion(String schemaVersion) {
		try {
			// null is accepted and means no schema version. Blank text is rejected, matching the
			// rule in parse.
			if (schemaVersion != null && schemaVersion.trim().length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.emptyString",
							new String[] {"schemaVersion"}));
			}
			this.schemaVersion = schemaVersion;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	
	/**
	 * Creates a new replace text operation for this SQL script.
	 * @param findText - text to search for.
	 * @param replaceText - text to replace with.
	 * @return new replace text operation.
	 * @throws DuplicateKeyException - if an internally generated ID
	 * for the operation is already in use by another operation.
	 */
	public IDimSQLScriptReplaceTextOperation createReplaceTextOperation(String findText, String replaceText) throws DuplicateKeyException {
		try {
			// The id comes from ReferenceUtil. A clash with an existing operation id surfaces as
			// DuplicateKeyException.
			return createReplaceTextOperation(ReferenceUtil.getReferenceUtil().createReferenceId(), findText, replaceText);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	/**
	 * Creates a new replace text operation for this SQL script.
	 * @param id - unique identifier for the new operation.
	 * @param findText - text to search for.
	 * @param replaceText - text to replace with.
	 * @return new replace text operation.
	 * @throws DuplicateKeyException - if the specified ID is already
	 * in use by another string replacement operation.
	 */
	public IDimSQLScriptReplaceTextOperation createReplaceTextOperation(String id, String findText, String replaceText) throws DuplicateKeyException {
		try {
			// id must be non-blank. findText must be non-empty but may be whitespace only.
			// replaceText must be non-null but may be empty. A null findText fails at length() and
			// goes through the same handler. The store call throws DuplicateKeyException when the
			// id is already in this script's cache, and then nothing is returned.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.empty",
							new String[] {"id"}));
			} else if (findText.length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.emptyString",
							new String[] {"findText"}));
			} else if (replaceText == null) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.null",
							new String[] {"replaceText"}));
			}
			
			// create the operation
			DimSQLScriptReplaceTextOperationImpl operation = 
				new DimSQLScriptReplaceTextOperationImpl(id, findText, replaceText, getDimImpl(), this);
			
			// save the operation
			replaceOperationCache.store(operation);
			
			return operation;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	/**
	 * Gets the replace text operation with the specified ID.
	 * @param id - unique ID for the replace text operation to obtain.
	 * @return replace text operation with the specified ID, or <code>null</code>
	 * if one is not found.
	 */
	public IDimSQLScriptReplaceTextOperation getReplaceTextOperation(String id) {
		try {
			// A blank id is rejected. Lookup is by exact id, and an unknown id gives null.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.empty",
							new String[] {"id"}));
			}
			
			return (IDimSQLScriptReplaceTextOperation)replaceOperationCache.retrieve(id);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	/**
	 * Deletes the specified replace text operation from this SQL script.
	 * @param operation - replace text operation to delete.
	 * @throws DimException - if an error occurs deleting the operation.
	 */
	private void deleteReplaceTextOperationInternal(IDimSQLScriptReplaceTextOperation operation) throws DimException {
		// null is ignored. validateDeletion runs first, so a refused deletion leaves the operation
		// in the cache. The operation is removed from the cache before its own delete runs.
		if (operation != null) {
			((DimSQLScriptReplaceTextOperationImpl)operation).validateDeletion();
			replaceOperationCache.remove(operation);
			((DimSQLScriptReplaceTextOperationImpl)operation).delete();
		}
	}
	
	/**
	 * Deletes the specified replace text operation from this SQL script.
	 * @param operation - replace text operation to delete.
	 * @throws DimException - if an error occurs deleting the operation.
	 */
	public void deleteReplaceTextOperation(IDimSQLScriptReplaceTextOperation operation) throws DimException {
		try {
			deleteReplaceTextOperationInternal(operation);
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	
	/**
	 * Gets all of the replace text operations for this SQL script.
	 * @return replace text operations for this SQL script.
	 */
	private IDimSQLScriptReplaceTextOperation[] getReplaceTextOperationsInternal() {
		// The array is sized from the cache and filled in the cache's enumeration order. An empty
		// cache gives a zero-length array, never null.
		IDimSQLScriptReplaceTextOperation[] operations = new IDimSQLScriptReplaceTextOperation[replaceOperationCache.size()];
		int i = 0;
		
		// create the array of operations
		Enumeration operationsEnum = replaceOperationCache.elements();
		while (operationsEnum.hasMoreElements()) {
			operations[i++] = (IDimSQLScriptReplaceTextOperation)operationsEnum.nextElement();
		}
		
		return operations;
	}
	
	/**
	 * Gets all of the replace text operations for this SQL script.
	 * @return replace text operations for this SQL script.
	 */
	public IDimSQLScriptReplaceTextOperation[] getReplaceTextOperations() {
		try {
			return getReplaceTextOperationsInternal();
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	/**
	 * Deletes all of the replace text operations from this SQL script.
	 * @throws DimException - if an error occurs deleting the operations.
	 */
	public void deleteAllReplaceTextOperations() throws DimException {
		try {
			// A snapshot array is taken first so that removing entries does not disturb iteration
			// over the cache. If one deletion fails, earlier ones stay deleted and later ones are
			// not attempted.
			IDimSQLScriptReplaceTextOperation[] operations = getReplaceTextOperationsInternal();
			for (int i=0;i<operations.length;i++) {
				deleteReplaceTextOperationInternal(operations[i]);
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	
	/**
	 * uuid is written as a required attribute. Each optional attribute is written with its default
	 * value passed alongside. sourcePath is always written as a child element, which parse also
	 * accepts.
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// write required attributes
		writer.writeRequiredAttributeString("uuid", this.uuid);
		
		// write optional attributes
		writer.writeAttributeString("errorHandling", this.errorHandling.getXmlString(), DEFAULT_ERROR_HANDLING_VALUE.getXmlString());
		writer.writeAttributeBoolean("executeOnInstall", this.executeOnInstall, DEFAULT_EXECUTE_ON_INSTALL_VALUE);
		writer.writeAttributeBoolean("executeOnUninstall", this.executeOnUninstall, DEFAULT_EXECUTE_ON_UNINSTALL_VALUE);
		writer.writeAttributeBoolean("executeOnRollback", this.executeOnRollback, DEFAULT_EXECUTE_ON_ROLLBACK_VALUE);
		writer.writeAttributeBoolean("executeOnLogin", this.executeOnLogin, DEFAULT_EXECUTE_ON_LOGIN_VALUE);
		writer.writeAttributeString("schemaVersion", this.schemaVersion, DEFAULT_SCHEMA_VERSION_VALUE);
		
		// write children
		writer.writeStartElement("sourcePath");
		writer.writeString(this.sourcePath);
		writer.writeEndElement();
		
		// The scriptOperations element is written even when there are no operations. Entries
		// appear in the cache's enumeration order, each wrapped in a replaceText element that
		// parse reads back.
		writer.writeStartElement("scriptOperations");
		Enumeration opEnum = replaceOperationCache.elements();
		DimSQLScriptReplaceTextOperationImpl operationImpl = null;
		while (opEnum.hasMoreElements()) {
			operationImpl = (DimSQLScriptReplaceTextOperationImpl)opEnum.nextElement();
			writer.writeStartElement("replaceText");
			operationImpl.write(writer);
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

}
