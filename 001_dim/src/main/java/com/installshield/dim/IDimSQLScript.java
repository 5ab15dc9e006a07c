package com.installshield.dim;

/**
 * Interface that represents a single SQL Script within an IDimSQLScriptSet.
 */
public interface IDimSQLScript extends IDimObject {

    /**
     * Gets the UUID of the installed SQL Script file.
     *
     * @return The UUID of the installed SQL Script file.
     */
    public String getUuid();

    /**
     * Sets the UUID of the installed SQL Script file.
     *
     * @param uuid The UUID of the installed SQL Script file.
     * @exception DuplicateKeyException if this object is keyed on name and a
     * file with the specified UUID has already been added to the collection.
     */
    public void setUuid( String uuid ) throws DuplicateKeyException;


    /**
     * Get the source path of the SQL Script.
     *
     * @return The source path of the SQL Script.
     */
    public String getSourcePath();
    
    /**
     * Set the source path of the SQL Script.
     *
     * @param sourcePath The source path of the SQL Script.
     */
    public void setSourcePath( String sourcePath );


    /**
     * Gets the error handling approach to use when an error is encountered in
     * the SQL Script locator.
     *
     * @return The error handling approach to use when an error is encountered
     * in the SQL Script locator.
     */
    public SQLScriptErrorHandlingType getErrorHandling();
    
    /**
     * Sets the error handling approach to use when an error is encountered in
     * the SQL Script locator.
     *
     * @param errorHandling The error handling approach to use when an error is
     * encountered in the SQL Script locator.
     */
    public void setErrorHandling( SQLScriptErrorHandlingType errorHandling );


    /**
     * Determines whether or not the SQL Script locator should be executed
     * during installation.
     *
     * @return True if the SQL Script locator should be executed during
     * installation; False, otherwise.
     */
    public boolean isExecuteOnInstall();

    /**
     * Sets whether or not the SQL Script locator should be executed during
     * installation.
     *
     * @param value True if the SQL Script locator should be executed during
     * installation; False, otherwise.
     */
    public void setExecuteOnInstall( boolean value );


    /**
     * Determines whether or not the SQL Script locator should be executed
     * during login.
     *
     * @return True if the SQL Script locator should be executed during login;
     * False, otherwise.
     */
    public boolean isExecuteOnLogin();

    /**
     * Sets whether or not the SQL Script locator should be executed during
     * login.
     *
     * @param value True if the SQL Script locator should be executed during
     * login; False, otherwise.
     */
    public void setExecuteOnLogin( boolean value );


    /**
     * Determines whether or not the SQL Script locator should be executed
     * during rollback.
     *
     * @return True if the SQL Script locator should be executed during
     * rollback; False, otherwise.
     */
    public boolean isExecuteOnRollback();

    /**
     * Sets whether or not the SQL Script locator should be executed during
     * rollback.
     *
     * @param value True if the SQL Script locator should be executed during
     * rollback; False, otherwise.
     */
    public void setExecuteOnRollback( boolean value );


    /**
     * Determines whether or not the SQL Script locator should be executed
     * during uninstallation.
     *
     * @return True if the SQL Script locator should be executed during
     * uninstallation; False, otherwise.
     */
    public boolean isExecuteOnUninstall();

    /**
     * Sets whether or not the SQL Script locator should be executed during
     * uninstallation.
     *
     * @param value True if the SQL Script locator should be executed during
     * uninstallation; False, otherwise.
     */
    public void setExecuteOnUninstall( boolean value );


    /**
     * Gets the SQL Script schema version specified for the SQL script.
     *
     * @return the SQL Script schema version specified for the SQL script.
     */
    public String getSchemaVersion();
    
    /**
     * Sets the SQL Script schema version specified for the SQL script.
     *
     * @param schemaVersion the SQL Script schema version specified for the
     * SQL script.
     */
    public void setSchemaVersion( String schemaVersion );


    /**
     * Creates a new SQL script replace text operation.
     *
     * @param id The ID of the new SQL script replace text operation.
     * @param findText The text to be found as part of the current replace text
     * operation.
     * @return The new SQL script replace text operation.
     * @exception DuplicateKeyException if the specified ID has already been
     * added to the collection.
     */
    public IDimSQLScriptReplaceTextOperation createReplaceTextOperation( String id, String findText ) throws DuplicateKeyException;

    /**
     * Creates a new SQL script replace text operation.
     *
     * @param id The ID of the new SQL script replace text operation.
     * @param findText The text to be found as part of the current replace text
     * operation.
     * @param replaceText The text with which the found text is to be replaced.
     * @return The new SQL script replace text operation.
     * @exception DuplicateKeyException if the specified ID has already been
     * added to the collection.
     */
    public IDimSQLScriptReplaceTextOperation createReplaceTextOperation( String id, String findText, String replaceText ) throws DuplicateKeyException;


    /**
     * Gets a SQL script replace text operation by ID.
     *
     * @param id The ID of the SQL script replace text operation that is to be
     * retrieved.
     * @return The SQL script replace text operation with the specified ID; null,
     * if no SQL script replace text operation was found.
     */
    public IDimSQLScriptReplaceTextOperation getReplaceTextOperation( String id );
    

    /**
     * Deletes the specified SQL script replace text operation.
     *
     * @param replaceTextOperation The SQL script replace text operation that is
     * to be deleted.
     * @exception DimException if the specified SQL script replace text
     * operation does not belong to the collection.
     */
    public void deleteReplaceTextOperation( IDimSQLScriptReplaceTextOperation replaceTextOperation ) throws DimException;
    

    /**
     * Gets all SQL script replace text operations.
     *
     * @return All SQL script replace text operations.
     */
    public IDimSQLScriptReplaceTextOperation[] getReplaceTextOperations();

    
    /**
     * Deletes all SQL script replace text operations.
     *
     * @exception DimException if the reference to the replace text operations
     * collection is invalid.
     */
    public void deleteAllReplaceTextOperations() throws DimException;
}
