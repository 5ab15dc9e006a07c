/*
 * Security settings of an IIS virtual directory: anonymous-access flag, authentication type and an
 * optional anonymous account.
 */
package com.installshield.dim;

public interface IDimIISSecurityInfo extends IDimObject {
  public boolean isAllowAnonymousAccess();
  public void setAllowAnonymousAccess( boolean allowAnonymousAccess );
  
  public IISAccessAuthenticationType getAccessAuthenticationType();
  public void setAccessAuthenticationType( IISAccessAuthenticationType accessAuthenticationType );
  
  /**
   * The account is set by name with an optional password and read back as an IDimIISUserAccount.
   * Removing it can throw DimException.
   */
  public void setAccountForAnonymousAccess( String accountName );
  public void setAccountForAnonymousAccess( String accountName, String accountPassword );
  public IDimIISUserAccount getAccountForAnonymousAccess();
  public void removeAccountForAnonymousAccess() throws DimException;
}
