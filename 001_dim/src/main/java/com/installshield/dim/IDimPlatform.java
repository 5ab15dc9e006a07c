/*
 * Target platform entry with an id, OS type, OS version parts, architecture, display name and
 * comments.
 */
package com.installshield.dim;

public interface IDimPlatform extends IDimObject {
  public String getId();
  /**
   * setId declares DimException rather than DuplicateKeyException.
   */
  public void setId( String id ) throws DimException;
  
  public PlatformOSType getOSType();
  public void setOSType( PlatformOSType oSType );
  
  /**
   * The OS version is kept as separate strings for major, minor, build and service pack, not as an
   * IDimVersion.
   */
  public String getOSMajorVersion();
  public void setOSMajorVersion( String majorVersion );
  
  public String getOSMinorVersion();
  public void setOSMinorVersion( String minorVersion );
  
  public String getOSBuildNumber();
  public void setOSBuildNumber( String buildNumber );
  
  public String getOSServicePack();
  public void setOSServicePack( String servicePack );

  public PlatformArchitectureType getArchitectureType();
  public void setArchitectureType( PlatformArchitectureType architectureType );
  
  public String getDisplayName();
  public void setDisplayName( String displayName );
  
  public String getComments();
  public void setComments( String comments );
}
