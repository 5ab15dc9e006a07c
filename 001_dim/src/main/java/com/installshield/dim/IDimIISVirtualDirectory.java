/*
 * One IIS virtual directory, with a name key, a target location, access and logging flags, and a
 * list of default documents.
 */
package com.installshield.dim;

public interface IDimIISVirtualDirectory extends IDimObject {
  public String getName();
  /**
   * The name is the key inside the owning set, so renaming can clash and throw
   * DuplicateKeyException.
   */
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getTargetLocation();
  public void setTargetLocation( String targetLocation );
  
  public boolean isAllowScriptSourceAccess();
  public void setAllowScriptSourceAccess( boolean allowScriptSourceAccess );
  
  public boolean isAllowReadAccess();
  public void setAllowReadAccess( boolean allowReadAccess );
  
  public boolean isAllowWriteAccess();
  public void setAllowWriteAccess( boolean allowWriteAccess );
  
  public boolean isAllowDirectoryBrowsing();
  public void setAllowDirectoryBrowsing( boolean allowDirectoryBrowsing );
  
  public boolean isLogVisits();
  public void setLogVisits( boolean logVisits );
  
  public boolean isIndexThisResource();
  public void setIndexThisResource( boolean indexThisResource );
  
  /**
   * Application and security info are get-only, so they are edited in place through the returned
   * objects.
   */
  public IDimIISApplicationInfo getApplicationInfo();
  public IDimIISSecurityInfo getSecurityInfo();
  
  /**
   * Default documents are an ordered-by-call string list, changed one entry at a time and read
   * back as an array.
   */
  public void addDefaultDocument( String defaultDocument );
  public void removeDefaultDocument( String defaultDocument );
  public String[] getDefaultDocuments();
}
