/*
 * Provides the two delete-text operations, one for whole lines and one for tokens, as fixed
 * constants.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class ASCIIDeleteTextOperationType extends XmlLinkedStringConstant
{
  /**
   * Delete a line.
   */
  public static final ASCIIDeleteTextOperationType DELETE_LINE = new ASCIIDeleteTextOperationType("deleteLine");

  /**
   * Delete a token.
   */
  public static final ASCIIDeleteTextOperationType DELETE_TOKEN = new ASCIIDeleteTextOperationType("deleteToken");

  /**
   * Private, so these two fields are the only instances.
   */
  private ASCIIDeleteTextOperationType(String name)
  {
    super(name);
  }
}
