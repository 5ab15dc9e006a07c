package com.installshield.dim;

/**
 * IDimASCIIReplaceTextAction represents an action which replaces a token or a line by a new token or a line in an ASCII file.
 * The replacement operation is based on the occurrence of old token or line. 
 * OperationType determines whether tokens or lines have to be replaced.
 */

public interface IDimASCIIReplaceTextAction extends IDimASCIIFileUpdateAction
{
  /**
   * Get the text item to be replace.
   * @return the text item to be replace
   */
  public String getOldTextItem();

  /**
   * Set the text item that has to be replace.
   * This can be token or a line depending on the replace operation type specified.
   * @param oldTextItem the text item that has to be replace
   */
  public void setOldTextItem(String oldTextItem);

  /**
   * Get the replace operation type.
   * @return the replace operation type
   */
  public ASCIIReplaceTextOperationType getOperationType();
 
  /**
   * Set the operation type for the replace action.
   * Value for this field can either be 'replaceToken' or 'replaceLine'.
   * @param operationType the operation type for the replace action.
   */
  public void setOperationType(ASCIIReplaceTextOperationType operationType);

  /**
   * Add a replacement text.
   * @param newTextItem A token or a line after the replace operation
   * is performed with the old text item
   */
  public void addNewTextItem(String newTextItem);

  /**
   * Inserts the specified text item at the specified element index.
   * @param index the index at which the specified text item is to be inserted
   * @param newTextItem the text item to operate on
   */
  public void insertNewTextItemAt(String newTextItem, int index);

  /**
   * Removes the text item from the list.
   * @param newTextItem the text item to be removed if present
   */
  public void removeNewTextItem(String newTextItem);

  /**
   * Removes the element at the specified position.
   * @param index the index of the text item to remove
   */
  public void removeNewTextItemAt(int index);

  /**
   * Removes all of the elements from this list.
   * The list will be empty after this call returns.
   */
  public void removeAllNewTextItems();

  /**
   * Get the a list of replacement tokens or the lines 
   * @return a list of replacement tokens or the lines 
   */
  public String[] getNewTextItems();
}
