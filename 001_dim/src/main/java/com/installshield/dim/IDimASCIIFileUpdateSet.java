package com.installshield.dim;

/**
 * IDimASCIIFileUpdateSet represents a set of detailed descriptive information about a specific 
 * configuration set referenced in a deployment image model instance.
 */

public interface IDimASCIIFileUpdateSet extends IDimConfigurationSet
{
  /**
   * Set the file on which the action has to be performed.
   * @param assocFile the file on which the action has to be performed
   */
  public void setAssociatedFile(IDimFile assocFile);

  /**
   * Get the file on which the action has to be performed.
   * @return the file on which the action has to be performed
   */
  public IDimFile getAssociatedFile();

  /**
   * Remove the associated file.
   */
  public void removeAssociatedFile();

  /**
   * Get the path of the file on target system.
   * @return the path of the file on target system
   */
  public String getFilePath();

  /**
   * Set the path of the file on target system.
   * @param filePath the path of the file on target system
   */
  public void setFilePath(String filePath);

  /**
   * Get the comment character of the file on which the action has to be performed.
   * @return the comment character of the file on which the action has to be performed
   */
  public String getCommentChar();

  /**
   * Set the comment character of the file on which the action has to be performed.
   * @param commentChar the comment character
   */
  public void setCommentChar(String commentChar);

  /**
   * Checks whether a backup of the original file has to be kept.
   * This will be used at the time of uninstall when the operation has to be undone.
   * @return true if a backup of the original file has to be kept
   */
  public boolean isBackupFile();

  /**
   * Set whether a backup of the original file has to be kept.
   * This will be used at the time of uninstall when the operation has to be undone.
   * @param backupFile true if a backup of the original file has to be kept
   */
  public void setBackupFile(boolean backupFile);

  /**
   * Get the file encoding.
   * @return the file encoding
   */
  public ASCIIFileEncodingType getFileEncoding();

  /**
   * Set the file encoding.
   * @param fileEncoding the file encoding type
   */
  public void setFileEncoding(ASCIIFileEncodingType fileEncoding);

  /**
   * Checks whether the operation should be performed on reinstall.
   * @return true if the operation should be performed on reinstall
   */
  public boolean isPerformOnReinstall();

  /**
   * Set whether the operation should be performed on reinstall.
   * @param performOnReinstall true if the operation should be performed on reinstall
   */
  public void setPerformOnReinstall(boolean performOnReinstall);

  /**
   * Checks whether the file should be removed on uninstall.
   * @return true if the file should be removed on uninstall
   */
  public boolean isRemoveFileOnUninstall();

  /**
   * Set whether the file should be removed on uninstall.
   * @param removeFileOnUninstall true if the file should be removed on uninstall,
   *        false otherwise
   */
  public void setRemoveFileOnUninstall(boolean removeFileOnUninstall);

  /**
   * Get the install sequence of the update.
   * @return the install sequence of the update
   */
  public IDimASCIIFileUpdateSequence getInstallSequence();

  /**
   * Get the uninstall sequence of the update.
   * @return the uninstall sequence of the update
   */
  public IDimASCIIFileUpdateSequence getUninstallSequence();
}
