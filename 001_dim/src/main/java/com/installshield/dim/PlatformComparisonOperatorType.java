package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Data structure containing possible operators to perform comparison
 * operations on target platforms.
 */
public class PlatformComparisonOperatorType extends XmlLinkedStringConstant {
    
    /**
     * Private so the six operators below are the only instances. This class defines no ordering
     * between platforms for the greater and less operators. Each constant only carries its string
     * value to XmlLinkedStringConstant.
     */
    private PlatformComparisonOperatorType( String value ) {
	super( value );
    }
    
    /**
     * Equal to.
     */
    public static final PlatformComparisonOperatorType EQUAL = 
	new PlatformComparisonOperatorType( "equal" );
    
    /**
     * Not equal to.
     */
    public static final PlatformComparisonOperatorType NOT_EQUAL = 
	new PlatformComparisonOperatorType( "notEqual" );
    
    /**
     * Greater than or equal to.
     */
    public static final PlatformComparisonOperatorType GREATER_THAN_OR_EQUAL_TO = 
	new PlatformComparisonOperatorType( "greaterThanOrEqualTo" );
    
    /**
     * Less than or equal to.
     */
    public static final PlatformComparisonOperatorType LESS_THAN_OR_EQUAL_TO = 
	new PlatformComparisonOperatorType( "lessThanOrEqualTo" );
    
    /**
     * Less than.
     */
    public static final PlatformComparisonOperatorType LESS_THAN = 
	new PlatformComparisonOperatorType( "lessThan" );
    
    /**
     * Greater than.
     */
    public static final PlatformComparisonOperatorType GREATER_THAN = 
	new PlatformComparisonOperatorType( "greaterThan" );
}
