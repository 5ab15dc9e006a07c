/*
 * One verb of a file-type association. The name is its key in the parent, and the other three
 * strings are plain values.
 */
package com.installshield.dim;

public interface IDimFileTypeAssociationVerb extends IDimObject {
  public String getName();
  /**
   * Renaming to a name already used under the same association throws DuplicateKeyException.
   */
  public void setName( String name ) throws DuplicateKeyException;
  
  public String getCommandSequence();
  public void setCommandSequence( String commandSequence );
  
  public String getDisplayName();
  public void setDisplayName( String displayName );
  
  public String getArgument();
  public void setArgument( String arguments );
}
