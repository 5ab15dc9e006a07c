/*
 * Configurable entity that owns environment variable sets and exposes create, get, delete and list
 * operations for them, with each set identified by a uuid.
 */
package com.installshield.dim;

public interface IDimEnvironment extends IDimConfigurableEntity {
  /**
   * The no-argument overload still declares DuplicateKeyException even though the caller supplies
   * no key.
   */
  public IDimEnvironmentVariableSet createEnvironmentVariableSet() throws DuplicateKeyException;
  public IDimEnvironmentVariableSet createEnvironmentVariableSet( String uuid ) throws DuplicateKeyException;
  public IDimEnvironmentVariableSet getEnvironmentVariableSet( String uuid );
  public void deleteEnvironmentVariableSet( IDimEnvironmentVariableSet environmentVariableSet ) throws DimException;
  public IDimEnvironmentVariableSet[] getEnvironmentVariableSets();
}
