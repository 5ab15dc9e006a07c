package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Which matches of a search the action acts on, set through setOccurrenceFrequencyType. EVERY
 * covers all matches, not just the first and last.
 */
public class ASCIISearchOccurrenceFrequencyType extends XmlLinkedStringConstant
{
  /**
   * Operation will act on first occurrence of the searched item.
   */
  public static final ASCIISearchOccurrenceFrequencyType FIRST = new ASCIISearchOccurrenceFrequencyType("first");

  /**
   * Operation will act on last occurrence of the searched item.
   */
  public static final ASCIISearchOccurrenceFrequencyType LAST = new ASCIISearchOccurrenceFrequencyType("last");

  /**
   * Operation will act on each occurrence of the searched item.
   */
  public static final ASCIISearchOccurrenceFrequencyType EVERY = new ASCIISearchOccurrenceFrequencyType("every");

  /**
   * Private, so only these three constants are created.
   */
  private ASCIISearchOccurrenceFrequencyType(String name)
  {
    super(name);
  }
}
