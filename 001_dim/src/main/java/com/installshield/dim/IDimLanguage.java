/*
 * A language entry with an id, name, country, variant and comments.
 */
package com.installshield.dim;

public interface IDimLanguage extends IDimObject {
  public String getId();
  /**
   * setId declares the general DimException, not DuplicateKeyException as most key setters here
   * do.
   */
  public void setId( String id ) throws DimException;
  
  public String getName();
  public void setName( String name );
  
  public String getCountry();
  public void setCountry( String country );

  public String getVariant();
  public void setVariant( String variant );
  
  public String getComments();
  public void setComments( String comments );
}
