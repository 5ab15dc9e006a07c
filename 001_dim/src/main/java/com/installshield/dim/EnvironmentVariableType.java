/*
 * Offers the two scopes for an environment variable, per-user or system-wide, as fixed constants.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class EnvironmentVariableType extends XmlLinkedStringConstant
{
  /**
   * User Environment Variable
   */
  public static final EnvironmentVariableType USER = new EnvironmentVariableType("user");

  /**
   * System Environment Variable
   */
  public static final EnvironmentVariableType SYSTEM = new EnvironmentVariableType("system");


  /**
   * Private, so USER and SYSTEM are the only instances.
   */
  private EnvironmentVariableType(String name)
  {
    super(name);
  }
}
