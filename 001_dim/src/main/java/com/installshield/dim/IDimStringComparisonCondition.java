package com.installshield.dim;

/**
 * Interface that represents a condition that can compare two strings using
 * the specified operation.
 */
public interface IDimStringComparisonCondition extends IDimCondition {

    /**
     * Gets the text to be used in the comparison operation as the source of
     * the comparison.
     *
     * @return The text to be used in the comparison operation as the source of
     * the comparison.
     */
    public String getSourceText();

    /**
     * Sets the text to be used in the comparison operation as the source of
     * the comparison.
     *
     * @param sourceText The text to be used in the comparison operation as the
     * source of the comparison.
     */
    public void setSourceText( String sourceText );


    /**
     * Gets the text to be used in the comparison operation against which the
     * source is to be compared.
     *
     * @return The text to be used in the comparison operation against which the
     * source is to be compared.
     */
    public String getCompareText();

    /**
     * Sets the text to be used in the comparison operation against which the
     * source is to be compared.
     *
     * @param compareText The text to be used in the comparison operation
     * against which the source is to be compared.
     */
    public void setCompareText( String compareText );


    /**
     * Determines whether or not the string comparison condition represented by
     * this instance is to be case-sensitive.
     *
     * @return True if the string comparison condition represented by this
     * instance is to be case-sensitive; False, otherwise.
     */
    public boolean isCaseSensitive();
    
    /**
     * Sets whether or not the string comparison condition represented by this
     * instance is to be case-sensitive.
     *
     * @param caseSensitive True if the string comparison condition represented
     * by this instance is to be case-sensitive; False, otherwise.
     */
    public void setCaseSensitive( boolean caseSensitive );



    /**
     * Gets the operation type to use for this string comparison condition.
     *
     * @return The operation type to use for this string comparison condition.
     */
    public StringComparisonOperatorType getOperatorType();
    
    /**
     * Sets the operation type to use for this string comparison condition.
     *
     * @param operatorType The operation type to use for this string comparison
     * condition.
     */
    public void setOperatorType( StringComparisonOperatorType operatorType );
}
