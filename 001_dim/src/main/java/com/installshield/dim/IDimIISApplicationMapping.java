/*
 * Maps one file extension to an executable path and carries check, script-engine, timeout and verb
 * settings.
 */
package com.installshield.dim;

public interface IDimIISApplicationMapping extends IDimObject {
  public String getExtension();
  /**
   * Changing the extension can throw DuplicateKeyException because it is the key inside
   * IDimIISApplicationInfo.
   */
  public void setExtension( String extension ) throws DuplicateKeyException;
  
  public String getExecutablePath();
  public void setExecutablePath( String executablePath );
  
  public boolean isCheckFileExists();
  public void setCheckFileExists( boolean checkFileExists );
  
  public boolean isScriptEngine();
  public void setScriptEngine( boolean scriptEngine );
  
  /**
   * Both timeouts are plain ints. No unit or range is fixed by this interface.
   */
  public int getSessionTimeOutLength();
  public void setSessionTimeOutLength( int sessionTimeOutLength );
  
  public int getAPSScriptTimeOutLength();
  public void setAPSScriptTimeOutLength( int apsScriptTimeOutLength );
  
  /**
   * The allow-all-verbs flag and the explicit verb list are stored separately. Nothing here ties
   * one to the other.
   */
  public boolean isAllowAllVerbs();
  public void setAllowAllVerbs( boolean allowAllVerbs );
  
  public void addVerb( String verb );
  public void removeVerb( String verb );
  public String[] getVerbs();
}
