/*
 * Name and password pair for an IIS account. Only the name setter declares DuplicateKeyException.
 */
package com.installshield.dim;

public interface IDimIISUserAccount extends IDimObject {
  public String getName();
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getPassword();
  public void setPassword( String password );
}
