package com.installshield.dim;

/**
 * Interface that represents a set of SQL Script file configuration information.
 */
public interface IDimSQLScriptSet extends IDimConfigurationSet {

    /**
     * Sets the server description for this SQL Script locator.
     *
     * @param description The server description for this SQL Script locator.
     */
    public void setServerDescription( String description );

    
    /**
     * Gets the server description for this SQL Script locator.
     *
     * @return The server description for this SQL Script locator.
     */
    public String getServerDescription();


    /**
     * Creates a new SQL Script.
     *
     * @param uuid The UUID of the new SQL Script.
     * @exception DuplicateKeyException if the specified key has already been
     * added to the collection.
     */
    public IDimSQLScript createSQLScript( String uuid ) throws DuplicateKeyException;
    
    /**
     * Creates a new SQL Script.
     *
     * @param uuid The UUID of the new SQL Script.
     * @param sourcePath The source path of the SQL Script file.
     * @exception DuplicateKeyException if the specified key has already been
     * added to the collection.
     */
    public IDimSQLScript createSQLScript( String uuid, String sourcePath ) throws DuplicateKeyException;


    /**
     * Gets the specified SQL Script.
     *
     * @param uuid The UUID of the SQL Script to be retrieved.
     * @return The requested SQL Script.
     */
    public IDimSQLScript getSQLScript( String uuid );

    /**
     * Deletes the specified SQL Script.
     *
     * @param sqlScript The SQL Script to be deleted.
     * @exception DimException if the specified SQL Script does not belong to
     * the collection.
     */
    public void deleteSQLScript( IDimSQLScript sqlScript ) throws DimException;


    /**
     * Gets all SQL Scripts.
     *
     * @return All SQL Scripts.
     */
    public IDimSQLScript[] getSQLScripts();
}
