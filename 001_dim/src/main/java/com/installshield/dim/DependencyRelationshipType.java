/*
 * Holds the only dependency relationship defined here, which marks the dependency as required.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class DependencyRelationshipType extends XmlLinkedStringConstant
{
  /**
   * A required relationship
   * 
   */
  public static final DependencyRelationshipType REQUIRES = new DependencyRelationshipType("requires");

  /**
   * Private, so REQUIRES is the sole instance.
   */
  private DependencyRelationshipType(String name)
  {
    super(name);
  }
}
