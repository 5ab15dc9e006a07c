package com.installshield.dim;

/**
 * IDimASCIIFileUpdateSequence contains a sequence of IDimASCIIFileUpdateAction objects.
 * IDimASCIIFileUpdateSet has an install sequence and an uninstall sequence and both the install
 * and the uninstall sequences are represented as IDimASCIIFileUpdateSequence.
 */
public interface IDimASCIIFileUpdateSequence extends IDimObject
{
  /**
   * Creates an IDimASCIISearchTextAction. This will be used to create a search action.
   * @return an IDimASCIISearchTextAction object
   */
  public IDimASCIISearchTextAction createSearchTextAction();

  /**
   * Creates an IDimASCIIAddTextAction. This will be used to create an add action.
   * @return an IDimASCIIAddTextAction object
   */
  public IDimASCIIAddTextAction createAddTextAction();

  /**
   * Creates an IDimASCIIDeleteTextAction. This will be used to create a delete action.
   * @param textItem the text item to be deleted
   * @return an IDimASCIIDeleteTextAction object
   */
  public IDimASCIIDeleteTextAction createDeleteTextAction(String textItem);

  /**
   * Creates an IDimASCIIReplaceTextAction. This will be used to create a replace action.
   * @param oldTextItem the old text item to be replaced
   * @return an IDimASCIIReplaceTextAction object
   */
  public IDimASCIIReplaceTextAction createReplaceTextAction(String oldTextItem);

  /**
   * Move an action (the target action) before a specified action (the source action).
   * If the target action is not found in the update sequence, the target action will be added
   * to the sequence before the source action. If the source action is not found, the target action
   * will be added as the first entry in the sequence.
   * @param targetAction the action to be moved
   * @param sourceAction the action to be before
   */
  public void moveBefore(IDimASCIIFileUpdateAction targetAction, IDimASCIIFileUpdateAction sourceAction);

  /**
   * Move the action to the end of the sequence.
   * If the action is not found in the sequence, it will be added to the end of this sequence.
   * @param action the action to be moved
   */
  public void moveLast(IDimASCIIFileUpdateAction action);

  /**
   * Removes the specified action from the sequence.
   * If the specified action can't be found or can't be removed, an Exception will be thrown.
   * @param action the action to be removed
   * @exception DimException
   */
  public void deleteAction(IDimASCIIFileUpdateAction action) throws DimException;

  /**
   * Returns a list of IDimASCIIFileUpdateAction objects that define the actions 
   * that are contained in this sequence.
   * @return a list of IDimASCIIFileUpdateAction objects that define the actions that
   * are contained in this sequence
   */
  public IDimASCIIFileUpdateAction[] getActions();
}
