/*
 * Account that also keeps a list of member names, added and removed one by one.
 */
package com.installshield.dim;

public interface IDimGroupAccount extends IDimSystemAccount {
  public void addMember( String name );
  public void removeMember( String name );
  public String[] getMembers();
}
