/*
 * Provides the two replace-text operations, line or token, as fixed constants built from their
 * names.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class ASCIIReplaceTextOperationType extends XmlLinkedStringConstant
{
  /**
   * Replace a line.
   */
  public static final ASCIIReplaceTextOperationType REPLACE_LINE = new ASCIIReplaceTextOperationType("replaceLine");

  /**
   * Replace a token.
   */
  public static final ASCIIReplaceTextOperationType REPLACE_TOKEN = new ASCIIReplaceTextOperationType("replaceToken");

  /**
   * Private, so no instances exist beyond these two fields.
   */
  private ASCIIReplaceTextOperationType(String name)
  {
    super(name);
  }
}
