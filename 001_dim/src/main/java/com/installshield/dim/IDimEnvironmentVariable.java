/*
 * One environment variable inside a set. The name is its key, so renaming can throw
 * DuplicateKeyException, while the value, type and operation change freely.
 */
package com.installshield.dim;

public interface IDimEnvironmentVariable extends IDimObject {
  public String getName();
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getValue();
  public void setValue( String value );
  
  public EnvironmentVariableType getType();
  public void setType( EnvironmentVariableType type );
  
  public EnvironmentVariableOperationType getOperation();
  public void setOperation( EnvironmentVariableOperationType operation );
}
