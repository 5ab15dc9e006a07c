/*
 * Describes a source directory whose files are picked up by expression filters rather than listed
 * one by one. It sits beside IDimFile in a file set and shares the IDimFileAttributes type with
 * it.
 */
package com.installshield.dim;

public interface IDimDynamicFileSource extends IDimObject {
  public String getUuid();
  /**
   * The uuid is the key the owning file set looks this source up by, which is why the setter can
   * throw DuplicateKeyException.
   */
  public void setUuid( String uuid ) throws DuplicateKeyException;
  
  public String getSourcePath();
  public void setSourcePath( String sourcePath );
  
  public boolean isIncludeSubDirs();
  public void setIncludeSubDirs( boolean includeSubDirs );
  
  public boolean isSelfRegisterAllFiles();
  public void setSelfRegisterAllFiles( boolean selfRegisterAllFiles );
  
  /**
   * Inclusion and exclusion expressions are kept as two separate string lists. Each is changed one
   * entry at a time and read back as an array.
   */
  public void addInclusionFilterExpression( String expression );
  public void removeInclusionFilterExpression( String expression );
  public String[] getInclusionFilterExpressions();
  
  public void addExclusionFilterExpression( String expression );
  public void removeExclusionFilterExpression( String expression );
  public String[] getExclusionFilterExpressions();
  
  public IDimFileAttributes getFileAttributes();
}
