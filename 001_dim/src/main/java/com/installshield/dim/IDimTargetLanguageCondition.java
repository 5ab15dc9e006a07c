package com.installshield.dim;

/**
 * Interface representing a condition that compares the current target
 * language with a specified Dim language.
 */
public interface IDimTargetLanguageCondition extends IDimCondition {

    /**
     * Gets the language to use in the comparison.
     *
     * @return The language to use in the comparison.
     */
    public IDimLanguage getLanguage();

    /**
     * Sets the language to use in the comparison.
     *
     * @param value The language to use in the comparison.
     */
    public void setLanguage( IDimLanguage value );
}
