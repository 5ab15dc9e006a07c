/*
 * Application settings of an IIS virtual directory: execute permissions, protection type and
 * extension mappings keyed by extension.
 */
package com.installshield.dim;

public interface IDimIISApplicationInfo extends IDimObject {
  public IISExecutePermissionsType getExecutePermissionsType();
  public void setExecutePermissionsType( IISExecutePermissionsType executePermissionsType );
  
  public IISApplicationProtectionType getAppProtectionType();
  public void setAppProtectionType( IISApplicationProtectionType appProtectionType );
  
  /**
   * The extension is the mapping's key, so a second mapping for the same extension throws
   * DuplicateKeyException.
   */
  public IDimIISApplicationMapping createApplicationMapping( String extension, String executablePath ) throws DuplicateKeyException;
  public IDimIISApplicationMapping getApplicationMapping( String extension );
  public void deleteApplicationMapping( IDimIISApplicationMapping applicationMapping ) throws DimException;
  public IDimIISApplicationMapping[] getApplicationMappings();
}
