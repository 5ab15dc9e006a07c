/*
 * One named argument with value and description. Unlike most types here, it does not extend
 * IDimObject.
 */
package com.installshield.dim;

public interface IDimInstallerClassArgument {
  public String getName();
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getValue();
  public void setValue( String value );
  
  public String getDescription();
  public void setDescription( String description );
}
