package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Data structure containing possible operators to perform comparison
 * operations on strings.
 */
public class StringComparisonOperatorType extends XmlLinkedStringConstant {
    
    /**
     * Private so only EQUAL and NOT_EQUAL exist. Case sensitivity is set separately on the
     * condition, not by the operator.
     */
    private StringComparisonOperatorType( String value ) {
	super( value );
    }
    
    /**
     * Equal to.
     */
    public static final StringComparisonOperatorType EQUAL = 
	new StringComparisonOperatorType( "equal" );
    
    /**
     * Not equal to.
     */
    public static final StringComparisonOperatorType NOT_EQUAL = 
	new StringComparisonOperatorType( "notEqual" );
}
