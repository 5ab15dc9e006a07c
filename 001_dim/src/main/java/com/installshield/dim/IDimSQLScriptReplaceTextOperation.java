package com.installshield.dim;

/**
 * Interface that represents a text replacement operation on a SQL Script.
 */
public interface IDimSQLScriptReplaceTextOperation extends IDimObject {

    /**
     * Gets the ID of the SQL script replace text operation.
     *
     * @return The ID of the SQL script replace text operation.
     */
    public String getId();

    /**
     * Sets the ID of the SQL script replace text operation.
     *
     * @param id The ID of the SQL script replace text operation.
     * @throws DuplicateKeyException DuplicateKeyException if this object is keyed on name and a
     * SQL script replace text operation with the specified ID has already been added to
     * the collection.
     */
    public void setId( String id ) throws DuplicateKeyException;

    
    /**
     * Gets the text to be found as part of the current replace text operation.
     *
     * @return The text to be found as part of the current replace text
     * operation.
     */
    public String getFindText();

    /**
     * Sets the text to be found as part of the current replace text operation.
     *
     * @param findText The text to be found as part of the current replace text
     * operation.
     */
    public void setFindText( String findText );

    
    /**
     * Gets the text with which the found text is to be replaced.
     *
     * @return The text with which the found text is to be replaced.
     */
    public String getReplaceText();

    /**
     * Sets the text with which the found text is to be replaced.
     *
     * @param replaceText The text with which the found text is to be replaced.
     */
    public void setReplaceText( String replaceText );


    /**
     * Determines whether or not the current text replace operation is
     * case-sensitive.
     *
     * @return True if the current text replace operation is case-sensitive;
     * False, otherwise.
     */
    public boolean isMatchCase();

    /**
     * Determines whether or not to use case-sensitive matching when finding
     * text.
     *
     * @param value True if the current text replace operation is
     * case-sensitive; False, otherwise.
     */
    public void setMatchCase( boolean value );


    /**
     * Gets whether or not only whole words found through this replace text
     * operation are to be replaced.
     *
     * @return True if only whole words found through this replace text
     * operation are to be replaced; False, otherwise.
     */
    public boolean isMatchWholeWordOnly();

    /**
     * Sets whether or not only whole words found through this replace text
     * operation are to be replaced.
     *
     * @param value True if only whole words found through this replace text
     * operation are to be replaced; False, otherwise.
     */
    public void setMatchWholeWordOnly( boolean value );


    /**
     * Gets whether or not the replacement text is to preserve the case of the
     * found text.
     *
     * @return True if the replacement text is to preserve the case of the
     * found text; False, otherwise.
     */
    public boolean isPreserveCase();

    /**
     * Sets whether or not the replacement text is to preserve the case of the
     * found text.
     *
     * @param value True if the replacement text is to preserve the case of the
     * found text; False, otherwise.
     */
    public void setPreserveCase( boolean value );


    /**
     * Gets whether or not this string is to only be replaced once per cycle
     * through the script.
     *
     * @return True if this string is to only be replaced once per cycle through
     * the script; False, otherwise.
     */
    public boolean isReplaceOnceOnly();

    /**
     * Sets whether or not this string is to only be replaced once per cycle
     * through the script.
     *
     * @param value True if this string is to only be replaced once per cycle
     * through the script; False, otherwise.
     */
    public void setReplaceOnceOnly( boolean value );
}
