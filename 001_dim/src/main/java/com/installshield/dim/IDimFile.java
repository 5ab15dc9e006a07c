/*
 * One installable file entry. It holds two identifiers, a uuid and a refId, along with its source
 * path, optional version, optional registry-free COM info, COM registration type and file
 * attributes.
 */
package com.installshield.dim;

public interface IDimFile extends IDimObject {
  public String getUuid();
  /**
   * setUuid declares DuplicateKeyException, while setRefId declares the broader DimException. The
   * refId is what IDimFileSystem.getFileByRefID searches on.
   */
  public void setUuid( String uuid ) throws DuplicateKeyException;

  public String getRefId();
  public void setRefId( String refId ) throws DimException;
  
  public String getSourcePath();
  public void setSourcePath( String sourcePath );
  
  public void setVersion( String majorVersion, String minorVersion );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber, String revisionNumber );
  public IDimVersion getVersion();
  public void removeVersion();
  
  /**
   * addRegistryFreeCOMInfo returns nothing, so read the created object through
   * getRegistryFreeCOMInfo afterwards. Removing it can throw DimException.
   */
  public void addRegistryFreeCOMInfo();
  public IDimRegistryFreeCOMInfo getRegistryFreeCOMInfo();
  public void removeRegistryFreeCOMInfo() throws DimException;
  
  public String getComments();
  public void setComments( String comments );
  
  public COMRegistrationType getCOMRegistrationType();
  public void setCOMRegistrationType( COMRegistrationType comRegistrationType );

  public IDimFileAttributes getFileAttributes();
}
