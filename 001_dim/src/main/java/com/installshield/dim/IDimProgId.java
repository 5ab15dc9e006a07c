/*
 * ProgId with name, COM class, description and optional icon.
 */
package com.installshield.dim;

public interface IDimProgId extends IDimObject {
  public String getName();
  public void setName( String name );
  
  public String getCOMClass();
  public void setCOMClass( String comClass );
  
  public IDimIcon getIcon();
  /**
   * The icon is set by file path with an optional index and read back as an IDimIcon.
   */
  public void setIcon( String filePath );
  public void setIcon( String filePath, int iconIndex );
  public void removeIcon();
  
  public String getDescription();
  public void setDescription( String description );
}
