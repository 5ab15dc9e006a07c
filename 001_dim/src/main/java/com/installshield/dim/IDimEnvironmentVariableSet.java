/*
 * Configuration set grouping environment variables. It carries a permanent flag and an optional
 * link to an IDimFile, and it manages its variables by name.
 */
package com.installshield.dim;

public interface IDimEnvironmentVariableSet extends IDimConfigurationSet {
  public boolean isPermanent();
  public void setPermanent( boolean permanent );
  
  /**
   * The associated file is optional. It is set, read and removed through three separate calls
   * instead of by passing null.
   */
  public void setAssociatedFile( IDimFile associatedFile );
  public IDimFile getAssociatedFile();
  public void removeAssociatedFile();
  
  /**
   * The short overload takes only name and value. The long one also fixes the type and operation
   * enums. Both reject a name already used in this set.
   */
  public IDimEnvironmentVariable createEnvironmentVariable( String name, String value ) throws DuplicateKeyException;
  public IDimEnvironmentVariable createEnvironmentVariable( String name, String value, EnvironmentVariableType type, EnvironmentVariableOperationType operationType ) throws DuplicateKeyException;
  public IDimEnvironmentVariable getEnvironmentVariable( String name );
  public void deleteEnvironmentVariable( IDimEnvironmentVariable environmentVariable ) throws DimException;
  public IDimEnvironmentVariable[] getEnvironmentVariables();
}
