/*
 * Name, value and description entry. The name is its key in IDimInfo.
 */
package com.installshield.dim;

public interface IDimMetaInfo extends IDimObject {
  public String getName();
  /**
   * Renaming can throw DuplicateKeyException when another entry already has that name.
   */
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getValue();
  public void setValue( String value );
  
  public String getDescription();
  public void setDescription( String description );
}
