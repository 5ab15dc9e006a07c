/*
 * Configuration set of IIS virtual directories, each created with a name and target location and
 * looked up by name.
 */
package com.installshield.dim;

public interface IDimIISVirtualDirectorySet extends IDimConfigurationSet {
  public IDimIISVirtualDirectory createIISVirtualDirectory( String name, String targetLocation ) throws DuplicateKeyException;
  public IDimIISVirtualDirectory getIISVirtualDirectory( String name );
  public void deleteIISVirtualDirectory( IDimIISVirtualDirectory virtualDirectory ) throws DimException;
  public IDimIISVirtualDirectory[] getIISVirtualDirectories();
}
