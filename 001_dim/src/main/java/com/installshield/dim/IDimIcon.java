/*
 * Icon reference given by a file path plus an int index into that file.
 */
package com.installshield.dim;

public interface IDimIcon extends IDimObject {
  public String getFilePath();
  public void setFilePath( String filePath );
  
  public int getIconIndex();
  public void setIconIndex( int iconIndex );
}
