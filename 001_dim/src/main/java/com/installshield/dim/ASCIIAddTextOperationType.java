/*
 * Defines the four add-text operations (line, token, comment and comment line) as fixed constants,
 * each built from the string name passed to its superclass, so callers compare against these
 * shared instances.
 */
package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

public class ASCIIAddTextOperationType extends XmlLinkedStringConstant
{
  /**
   * Add a line.
   */
  public static final ASCIIAddTextOperationType ADD_LINE = new ASCIIAddTextOperationType("addLine");

  /**
   * Add a token.
   */
  public static final ASCIIAddTextOperationType ADD_TOKEN = new ASCIIAddTextOperationType("addToken");

  /**
   * Add a comment.
   */
  public static final ASCIIAddTextOperationType ADD_COMMENT = new ASCIIAddTextOperationType("addComment");

  /**
   * Add a comment line.
   */
  public static final ASCIIAddTextOperationType ADD_COMMENT_LINE = new ASCIIAddTextOperationType("addCommentLine");

  /**
   * Private, so these four static fields are the only instances that can exist.
   */
  private ASCIIAddTextOperationType(String name)
  {
    super(name);
  }
}
