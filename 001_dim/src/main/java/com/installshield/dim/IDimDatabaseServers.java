package com.installshield.dim;

/**
 * The DatabaseServers object defines the class of resources and keyword
 * symbols used for open ended build scripts that apply to how particular 
 * possible database servers and/or data files are installed.  This may
 * involve creating/populating database-dependent filesystem artifacts or
 * programmatically adding data to a database server.  Some providers may
 * also provide artifacts such as table creation scripts within the template
 * definition file provided enough information is known about the target server.
 *
 * The list of symbols supported in the manifest is specified in the DatabaseServers object, and 
 * the template-checkout-info-set required to support those symbols is optional, subject to whether  
 * a mechanism exists for generating similar information based on target 
 * server context outside this specification.   
 */

public interface IDimDatabaseServers extends IDimConfigurableEntity
{
	
	/**
	 * Create a new IDimSQLScriptSet instance to describe a single database 
	 * script transaction to be takne
	 * 
	 * @return a new IDimSQLScriptSet instance
	 * @throws DuplicateKeyException if 'key' conficts.
	 */
	public IDimSQLScriptSet createSQLScriptSet() throws DuplicateKeyException;
	
	/**
	 * Same as createSQLScriptSet(), but uses the caller's key. Throws DuplicateKeyException if
	 * another script set already uses that key.
	 */
	public IDimSQLScriptSet createSQLScriptSet(String key) throws DuplicateKeyException;

	/**
	 * Looks up a script set by the key it was created under.
	 */
	public IDimSQLScriptSet getSQLScriptSet(String key);
	
	/**
	 * Delete the specified SQLScriptSet from the manifest
	 * 
	 * @param sqlScriptSet
	 * @throws DimException if a referenced SQLScriptSet key does not exist.
	 */
	public void deleteSQLScriptSet( IDimSQLScriptSet sqlScriptSet ) throws DimException;


	/**
	 * Get all of the SQL Scripts known to this manifest.
	 * 
	 * @return an array of SQLScript objects
	 */
	public IDimSQLScriptSet[] getSQLScriptSets();
	
}
