/*
 * Extends the base file set with Unix symbolic links, which are keyed by uuid like files.
 */
package com.installshield.dim;

public interface IDimFileSet extends IDimFileSetBase {
  public IDimUnixSymbolicLink createUnixSymbolicLink( String uuid, String targetFile ) throws DuplicateKeyException;
  /**
   * This overload adds the createOnlyWhenPathExists flag, which the shorter overload omits.
   */
  public IDimUnixSymbolicLink createUnixSymbolicLink( String uuid, String targetFile, boolean createOnlyWhenPathExists ) throws DuplicateKeyException;
  public IDimUnixSymbolicLink getUnixSymbolicLink( String uuid );
  public void deleteUnixSymbolicLink( IDimUnixSymbolicLink unixSymbolicLink ) throws DimException;
  public IDimUnixSymbolicLink[] getUnixSymbolicLinks();
}
