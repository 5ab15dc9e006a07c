/*
 * Base for file sets. It carries target location, permanent and shared flags, and group and owner
 * strings. It holds three kinds of children, each with create, get, delete and list calls.
 */
package com.installshield.dim;

public interface IDimFileSetBase extends IDimConfigurationSet {
  public String getTargetLocation();
  public void setTargetLocation( String targetLocation );
  
  public boolean isPermanent();
  public void setPermanent( boolean permanent );
  
  public boolean isShared();
  public void setShared( boolean shared );
  
  public String getGroup();
  public void setGroup( String group );
  
  public String getOwner();
  public void setOwner( String owner );
  
  /**
   * Files are keyed by uuid. A duplicate uuid makes create fail with DuplicateKeyException, and
   * delete can throw DimException.
   */
  public IDimFile createFile( String uuid ) throws DuplicateKeyException;
  public IDimFile createFile( String uuid, String sourcePath ) throws DuplicateKeyException;
  public IDimFile getFile( String uuid );
  public void deleteFile( IDimFile file ) throws DimException;
  public IDimFile[] getFiles();
  
  /**
   * Empty directories are keyed and looked up by name, not by the uuid that IDimEmptyDirectory
   * also carries. The second overload also stores a comments string.
   */
  public IDimEmptyDirectory createEmptyDirectory( String name ) throws DuplicateKeyException;
  public IDimEmptyDirectory createEmptyDirectory( String name, String comments ) throws DuplicateKeyException;
  public IDimEmptyDirectory getEmptyDirectory( String name );
  public void deleteEmptyDirectory( IDimEmptyDirectory emptyDirectory ) throws DimException;
  public IDimEmptyDirectory[] getEmptyDirectories();
  
  /**
   * Dynamic file sources are keyed by uuid like files. The overload with sourcePath sets the
   * directory at creation time.
   */
  public IDimDynamicFileSource createDynamicFileSource( String uuid ) throws DuplicateKeyException;
  public IDimDynamicFileSource createDynamicFileSource( String uuid, String sourcePath ) throws DuplicateKeyException;
  public IDimDynamicFileSource getDynamicFileSource( String uuid );
  public void deleteDynamicFileSource( IDimDynamicFileSource dynamicFileSource ) throws DimException;
  public IDimDynamicFileSource[] getDynamicFileSources();
}
