/*
 * One file-extension association. It can carry an optional MIME type, an optional ProgId and a
 * list of verbs.
 */
package com.installshield.dim;

public interface IDimFileTypeAssociation extends IDimObject {
  public String getFileExtension();
  /**
   * The extension is the key within the owning set, so changing it can throw
   * DuplicateKeyException.
   */
  public void setFileExtension( String fileExtension ) throws DuplicateKeyException;
  
  /**
   * The MIME type and ProgId are each set by name with an optional class id. getMIMEType and
   * getProgId return them as objects, and the remove calls pair with these setters.
   */
  public void setMIMEType( String name );
  public void setMIMEType( String name, String classID );
  public IDimMIMEType getMIMEType();
  public void removeMIMEType();
  
  public void setProgId( String name );
  public void setProgId( String name, String classID );
  public IDimProgId getProgId();
  public void removeProgId();
  
  /**
   * Verbs are keyed by name. The long overload sets command sequence, display name and arguments
   * in one call.
   */
  public IDimFileTypeAssociationVerb createVerb( String verb ) throws DuplicateKeyException;
  public IDimFileTypeAssociationVerb createVerb( String name, String commandSequence, String displayName, String arguments ) throws DuplicateKeyException;
  public IDimFileTypeAssociationVerb getVerb( String verb );
  public void deleteVerb( IDimFileTypeAssociationVerb verb ) throws DimException;
  public IDimFileTypeAssociationVerb[] getVerbs();
}
