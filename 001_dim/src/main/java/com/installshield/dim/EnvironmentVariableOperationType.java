package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * How a variable's value is changed. APPEND and PREPEND keep the existing value, REPLACE
 * overwrites it, and DELETE removes the variable.
 */
public class EnvironmentVariableOperationType extends XmlLinkedStringConstant
{
  /**
   * Append To existing environment variable
   */
  public static final EnvironmentVariableOperationType APPEND = new EnvironmentVariableOperationType("append");

  /**
   * Prepend to existing environment variable
   */
  public static final EnvironmentVariableOperationType PREPEND = new EnvironmentVariableOperationType("prepend");

  /**
   * Replace any of existing environment variable
   */
  public static final EnvironmentVariableOperationType REPLACE = new EnvironmentVariableOperationType("replace");

  /**
   * Delete existing environment variable
   */
  public static final EnvironmentVariableOperationType DELETE = new EnvironmentVariableOperationType("delete");


  /**
   * Private, so only these four operations exist.
   */
  private EnvironmentVariableOperationType(String name)
  {
    super(name);
  }
}
