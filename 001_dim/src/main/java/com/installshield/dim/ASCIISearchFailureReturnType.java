/*
 * Lists the three outcomes when a text search fails: go to the start of the file, go to its end,
 * or take no action.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class ASCIISearchFailureReturnType extends XmlLinkedStringConstant
{
  /**
   * Start of the file.
   */
  public static final ASCIISearchFailureReturnType START_OF_FILE = new ASCIISearchFailureReturnType("startOfFile");

  /**
   * End of the file.
   */
  public static final ASCIISearchFailureReturnType END_OF_FILE = new ASCIISearchFailureReturnType("endOfFile");

  /**
   * No action.
   */
  public static final ASCIISearchFailureReturnType NO_ACTION = new ASCIISearchFailureReturnType("noAction");

  /**
   * Private, so these three constants are the only instances.
   */
  private ASCIISearchFailureReturnType(String name)
  {
    super(name);
  }
}
