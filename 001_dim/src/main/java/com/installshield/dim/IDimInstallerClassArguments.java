/*
 * Holds four independent argument lists, for install, commit, uninstall and rollback. Each list
 * has the same five operations: create with or without a description, get by name, delete by
 * object and list all. Names are unique only within one list, as far as these signatures show, so
 * the same name may appear under several phases. deleteAllArguments covers every list at once.
 */
package com.installshield.dim;

public interface IDimInstallerClassArguments extends IDimObject {
  /**
   * Install-phase arguments. A duplicate name within this list throws DuplicateKeyException.
   */
  public IDimInstallerClassArgument createInstallArgument( String name, String value ) throws DuplicateKeyException;
  public IDimInstallerClassArgument createInstallArgument( String name, String value, String description ) throws DuplicateKeyException;
  public IDimInstallerClassArgument getInstallArgument( String name );
  public void deleteInstallArgument( IDimInstallerClassArgument installArgument ) throws DimException;
  public IDimInstallerClassArgument[] getInstallArguments();
  
  /**
   * Commit-phase arguments, managed exactly like the install list.
   */
  public IDimInstallerClassArgument createCommitArgument( String name, String value ) throws DuplicateKeyException;
  public IDimInstallerClassArgument createCommitArgument( String name, String value, String description ) throws DuplicateKeyException;
  public IDimInstallerClassArgument getCommitArgument( String name );
  public void deleteCommitArgument( IDimInstallerClassArgument commitArgument ) throws DimException;
  public IDimInstallerClassArgument[] getCommitArguments();

  /**
   * Uninstall-phase arguments, managed exactly like the install list.
   */
  public IDimInstallerClassArgument createUninstallArgument( String name, String value ) throws DuplicateKeyException;
  public IDimInstallerClassArgument createUninstallArgument( String name, String value, String description ) throws DuplicateKeyException;
  public IDimInstallerClassArgument getUninstallArgument( String name );
  public void deleteUninstallArgument( IDimInstallerClassArgument uninstallArgument ) throws DimException;
  public IDimInstallerClassArgument[] getUninstallArguments();
  
  /**
   * Rollback-phase arguments, managed exactly like the install list.
   */
  public IDimInstallerClassArgument createRollbackArgument( String name, String value ) throws DuplicateKeyException;
  public IDimInstallerClassArgument createRollbackArgument( String name, String value, String description ) throws DuplicateKeyException;
  public IDimInstallerClassArgument getRollbackArgument( String name );
  public void deleteRollbackArgument( IDimInstallerClassArgument rollbackArgument ) throws DimException;
  public IDimInstallerClassArgument[] getRollbackArguments();
  
  /**
   * Clears all four lists in one call and can throw DimException.
   */
  public void deleteAllArguments() throws DimException;
}
