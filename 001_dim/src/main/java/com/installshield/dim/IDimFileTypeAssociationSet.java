/*
 * Set of file-type associations. It has an optional associated IDimFile and keeps its associations
 * keyed by file extension.
 */
package com.installshield.dim;

public interface IDimFileTypeAssociationSet extends IDimConfigurationSet {
  public void setAssociatedFile( IDimFile associatedFile );
  public IDimFile getAssociatedFile();
  public void removeAssociatedFile();
  
  /**
   * Creating an extension that already exists in the set throws DuplicateKeyException.
   */
  public IDimFileTypeAssociation createFileTypeAssociation( String fileExtension ) throws DuplicateKeyException;
  public IDimFileTypeAssociation getFileTypeAssociation( String fileExtension );
  public void deleteFileTypeAssociation( IDimFileTypeAssociation fileTypeAssociation ) throws DimException;
  public IDimFileTypeAssociation[] getFileTypeAssociations();
}
