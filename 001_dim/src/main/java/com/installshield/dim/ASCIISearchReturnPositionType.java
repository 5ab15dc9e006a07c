package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The position a successful search returns, set through setReturnPositionType. An add action using
 * ASCIIUpdatePositionType.AT_LAST_SEARCH_POSITION inserts at this position.
 */
public class ASCIISearchReturnPositionType extends XmlLinkedStringConstant
{
  /**
   * Start of the line.
   */
  public static final ASCIISearchReturnPositionType START_OF_LINE = new ASCIISearchReturnPositionType("startOfLine");

  /**
   * End of the line.
   */
  public static final ASCIISearchReturnPositionType END_OF_LINE = new ASCIISearchReturnPositionType("endOfLine");

  /**
   * Start of the first token.
   */
  public static final ASCIISearchReturnPositionType START_OF_FIRST_TOKEN = new ASCIISearchReturnPositionType("startOfFirstToken");

  /**
   * Start of the last token.
   */
  public static final ASCIISearchReturnPositionType START_OF_LAST_TOKEN = new ASCIISearchReturnPositionType("startOfLastToken");

  /**
   * End of the last token.
   */
  public static final ASCIISearchReturnPositionType END_OF_LAST_TOKEN = new ASCIISearchReturnPositionType("endOfLastToken");

  /**
   * Private, so only these five constants are created.
   */
  private ASCIISearchReturnPositionType(String name)
  {
    super(name);
  }
}
