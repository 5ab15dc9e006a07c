/*
 * File attributes shared by files and dynamic file sources, with separate optional Unix and
 * Windows permission blocks.
 */
package com.installshield.dim;

public interface IDimFileAttributes extends IDimObject {
  public FileType getFileType();
  public void setFileType( FileType fileType );
  
  public IDimUnixPermissions getUnixPermissions();
  /**
   * Unix permissions go in as a single int but come back as an IDimUnixPermissions object.
   */
  public void setUnixPermissions( int unixFilePermissions );
  public void removeUnixPermissions();
  
  public IDimWindowsPermissions getWindowsPermissions();
  /**
   * Windows permissions are set as five owner access booleans at once, and only an object is read
   * back.
   */
  public void setWindowsPermissions( boolean ownerReadAccess, boolean ownerWriteAccess, boolean ownerExecuteAccess, boolean ownerDeleteAccess, boolean ownerChangePermissionsAccess );
  public void removeWindowsPermissions();
  
  public boolean useExistingFileAttributes();
  public void setUseExistingFileAttributes( boolean useExistingFileAttributes );
}
