/*
 * Declares only a getter for IDimInstallerClassArguments, so callers edit the arguments through
 * the returned object.
 */
package com.installshield.dim;

public interface IDimDotNetAssemblyInstallerClassInfo {
  public IDimInstallerClassArguments getInstallerClassArguments();
}
