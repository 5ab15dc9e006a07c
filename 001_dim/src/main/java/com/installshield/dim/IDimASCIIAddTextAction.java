package com.installshield.dim;

/**
 * IDimASCIIAddTextAction represents an action which adds text to ASCII files.
 * The addition can happen inside the file at a given line, in any given position of a given line,
 * or in the beginning or in the end of the file.
 */

public interface IDimASCIIAddTextAction extends IDimASCIIFileUpdateAction
{
  /**
   * Get the operation type.
   * @return the operation type
   */
  public ASCIIAddTextOperationType getOperationType();

  /**
   * Specify the operation type to add.
   * @param operationType the operation type to add
   */
  public void setOperationType(ASCIIAddTextOperationType operationType);

  /**
   * Get the position type where the new text will be inserted.
   * @return the position type where the new text will be inserted
   */
  public ASCIIUpdatePositionType getPositionType();

  /**
   * Set the position type where the new text will be inserted.
   * The position can be start of the file, end of the file or at the last search position.
   * @param positionType the position type where the new text will be inserted
   */
  public void setPositionType(ASCIIUpdatePositionType positionType);

  /**
   * Add a text item to perform operation on.
   * @param textItem the text item to operate on
   */
  public void addTextItem(String textItem);

  /**
   * Inserts the specified text item at the specified element index.
   * @param textItem the text item to operate on
   * @param index the index at which the specified text item is to be inserted
   */
  public void insertTextItemAt(String textItem, int index);

  /**
   * Removes the text item from the list.
   * @param textItem the text item to be removed if present
   */
  public void removeTextItem(String textItem);

  /**
   * Removes the element at the specified position in the array list.
   * Shifts any subsequent elements to the left (subtracts one from their indices)
   * @param index the index of the text item to remove
   */
  public void removeTextItemAt(int index);

  /**
   * Removes all of the elements from the list.
   * The list will be empty after this call returns.
   */
  public void removeAllTextItems();

  /**
   * Retrieve the text items
   * @return a list of text items to operate on
   */
  public String[] getTextItems();
}
