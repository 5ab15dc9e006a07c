package com.installshield.dim;

/**
 * IDimASCIISearchTextAction represents an action which searches a set of text items in an ASCII file.
 */

public interface IDimASCIISearchTextAction extends IDimASCIIFileUpdateAction
{
  /**
   * Checks whether search should be case sensitive.
   * @return true if search should be case sensitive
   */
  public boolean isCaseSensitive();

  /**
   * Set whether search should be case sensitive.
   * @param caseSensitive true for case sensitive search, false otherwise
   */
  public void setCaseSensitive(boolean caseSensitive);

  /**
   * Get the search occurrence frequency type.
   * @return the search occurrence frequency type, whether first, last, or every time
   */
  public ASCIISearchOccurrenceFrequencyType getOccurrenceFrequencyType();

  /**
   * Set the search occurrence frequency type.
   * @param occurrenceFrequencyType the search occurrence frequency type
   */
  public void setOccurrenceFrequencyType(ASCIISearchOccurrenceFrequencyType occurrenceFrequencyType);

  /**
   * Get the position type where the search will return.
   * @return the position type where the search will return
   */
  public ASCIISearchReturnPositionType getReturnPositionType();

  /**
   * Set the position type where the search will return.
   * The position can be the start of the line, the end of the line, the start or the end of a token.
   * @param returnPositionType the position type where the search will return
   */
  public void setReturnPositionType(ASCIISearchReturnPositionType returnPositionType);

  /**
   * Get the failure return type.
   * @return the failure return type
   */
  public ASCIISearchFailureReturnType getFailureReturnType();

  /**
   * Set the failure return type.
   * @param failureReturnType the failure return type
   */
  public void setFailureReturnType(ASCIISearchFailureReturnType failureReturnType);

  /**
   * Checks whether to ignore the comment lines.
   * @return true if the comment lines should be ignored, false otherwise
   */
  public boolean isIgnoreCommentLines();

  /**
   * Specify whether to ignore the comment lines.
   * @param ignoreCommentLines true if the comment lines should be ignored, false otherwise
   */
  public void setIgnoreCommentLines(boolean ignoreCommentLines);

  /**
   * Add a token to search.
   * @param token the token to search
   */
  public void addToken(String token);

  /**
   * Removes the specified token.
   * If this list does not contain the token, it is unchanged.
   * @param token the token which is to be removed from this list of tokens, if present
   */
  public void removeToken(String token);

  /**
   * Get the a list of tokens to search.
   * @return a list of tokens to search
   */
  public String[] getTokens();
}
