/*
 * General descriptive info with name, version, description, author, company and comments. It also
 * holds a list of name-keyed meta entries.
 */
package com.installshield.dim;

public interface IDimInfo extends IDimObject {
  public void setName( String name );
  public String getName();
  
  /**
   * Version takes two to four string parts like IDimFile. Unlike IDimFile, no removeVersion is
   * declared here.
   */
  public void setVersion( String majorVersion, String minorVersion );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber );
  public void setVersion( String majorVersion, String minorVersion, String buildNumber, String revisionNumber );
  public IDimVersion getVersion();
  
  public void setDescription( String description );
  public String getDescription();
  
  public void setAuthor( String author );
  public String getAuthor();
  
  public void setCompany( String company );
  public String getCompany();
  
  public void setComments( String comments );
  public String getComments();
  
  /**
   * Meta entries are keyed by name, and the three-argument overload also stores a description.
   */
  public IDimMetaInfo createMetaInfo( String name, String value ) throws DuplicateKeyException;
  public IDimMetaInfo createMetaInfo( String name, String value, String description ) throws DuplicateKeyException;
  public IDimMetaInfo getMetaInfo( String name );
  public void deleteMetaInfo( IDimMetaInfo metaInfo ) throws DimException;
  public IDimMetaInfo[] getMetaInfos();
}
