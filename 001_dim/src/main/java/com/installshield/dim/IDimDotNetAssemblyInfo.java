/*
 * Holds the settings of one .NET assembly entry as getter and setter pairs. The only part with
 * structure is the version, which is built from separate string parts.
 */
package com.installshield.dim;

public interface IDimDotNetAssemblyInfo {
  public DotNetScanAtBuildType getScanAtBuildType();
  public void setScanAtBuildType( DotNetScanAtBuildType scanAtBuildType );
  
  public String getName();
  public void setName( String name );
  
  /**
   * The three overloads take two, three or four string parts. The shorter ones leave out the build
   * and revision parts. The result comes back from getVersion as a single IDimVersion, and
   * removeVersion pairs with these setters.
   */
  public void setVersion( String majorVersion, String minorVersion );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber, String revisionNumber );
  public IDimVersion getVersion();
  public void removeVersion();
  
  public boolean isEnableCOMInterop();
  public void setEnableCOMInterop( boolean enableCOMInterop );
  
  public boolean isPrecompileAssembly();
  public void setPrecompileAssembly( boolean precompileAssembly );
  
  public String getPublicKeyToken();
  public void setPublicKeyToken( String publicKeyToken );
}
