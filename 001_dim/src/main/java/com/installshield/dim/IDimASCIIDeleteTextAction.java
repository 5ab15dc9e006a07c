package com.installshield.dim;

/**
 * IDimASCIIDeleteTextAction represents an action which deletes a line or a token of a line in an ASCII file.
 */
public interface IDimASCIIDeleteTextAction extends IDimASCIIFileUpdateAction
{
  /**
   * Get the text item to be deleted.
   * @return the text item to be deleted
   */
  public String getTextItem();

  /**
   * Set the text item to be deleted. It can be a token or a line depending on
   * the delete operation type specified.
   * @param textItem the text item to be deleted
   */
  public void setTextItem(String textItem);

  /**
   * Get the operation type for the delete operation.
   * @return the operation type for the delete operation
   */
  public ASCIIDeleteTextOperationType getOperationType();
 
  /**
   * Set the operation type for the delete operation.
   * Value for this field can either be 'deleteToken' or 'deleteLine'.
   * @param operationType the operation type for the delete operation
   */
  public void setOperationType(ASCIIDeleteTextOperationType operationType);
}
