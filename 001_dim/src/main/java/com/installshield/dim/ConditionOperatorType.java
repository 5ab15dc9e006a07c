package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * How a condition set joins its conditions: with OR, one condition must hold, and with AND, all
 * must hold.
 */
public class ConditionOperatorType extends XmlLinkedStringConstant
{
  /**
   * OR combination of conditions in a condition set. 
   * 
   */
  public static final ConditionOperatorType OR= new ConditionOperatorType("OR");

  /**
   * AND combination of conditions in a condition set.  
   * 
   */
  public static final ConditionOperatorType AND= new ConditionOperatorType("AND");

  /**
   * Private, so only OR and AND exist.
   */
  private ConditionOperatorType(String name)
  {
    super(name);
  }
}
