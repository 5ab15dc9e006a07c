/*
 * MIME type described by a name and a class id string.
 */
package com.installshield.dim;

public interface IDimMIMEType extends IDimObject {
  public String getName();
  public void setName( String name );
  
  public String getClassId();
  public void setClassId( String classID );
}
