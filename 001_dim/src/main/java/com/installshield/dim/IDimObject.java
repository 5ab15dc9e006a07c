/*
 * Base type of most manifest nodes. It links each node to its manifest and parent, converts paths
 * between absolute and relative forms, and exposes the last error.
 */
package com.installshield.dim;

public interface IDimObject {
  public IDeveloperInstallationManifest getDim();
  public IDimObject getParent();
  /**
   * The four-argument overload adds checkAllVariables. The three-argument form omits it.
   */
  public String generateRelativePath( java.lang.String absolutePath , boolean generateVariableBasedPath, String activeVariable );
  
  /**
   * The overload with parallel arrays passes variable names and values matched by index.
   */
  public String resolveRelativePath( String relativePath ) throws DimException;
  public String resolveRelativePath( String relativePath, String[] variableNames, String[] variableValues ) throws DimException;
  
  public IDimException getLastError();
  
  public String generateRelativePath( String absolutePath, boolean generateVariableBasedPath, String activeVariable, boolean checkAllVariables );
}
