/*
 * Names the three places where an update can apply its text: the end of the file, the start of the
 * file, or the position returned by the last search.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class ASCIIUpdatePositionType extends XmlLinkedStringConstant
{
  /**
   * End of file.
   */
  public static final ASCIIUpdatePositionType END_OF_FILE = new ASCIIUpdatePositionType("endOfFile");

  /**
   * Start of file.
   */
  public static final ASCIIUpdatePositionType START_OF_FILE = new ASCIIUpdatePositionType("startOfFile");

  /**
   * Last search return position.
   */
  public static final ASCIIUpdatePositionType AT_LAST_SEARCH_POSITION = new ASCIIUpdatePositionType("atLastSearchPosition");

  /**
   * Private, so these three constants are the only instances.
   */
  private ASCIIUpdatePositionType(String name)
  {
    super(name);
  }
}
