/*
 * A named empty directory inside a file set. Both the uuid and the name are settable, but only
 * setUuid declares DuplicateKeyException.
 */
package com.installshield.dim;

public interface IDimEmptyDirectory extends IDimObject {
  public String getUuid();
  public void setUuid( String uuid ) throws DuplicateKeyException;
  
  public void setName( String name );
  public String getName();

  public String getComments();
  public void setComments( String comments );
}
