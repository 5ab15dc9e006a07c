package com.installshield.dim;

/**
 * Interface representing a condition that compares the current target platform
 * with a specified Dim target platform and checks the result of the comparison
 * against a specified operator.
 */
public interface IDimTargetPlatformComparisonCondition extends IDimCondition {

    /**
     * Gets the platform to use in the comparison.
     *
     * @return The platform comparison value.
     */
    public IDimPlatform getPlatform();
    
    /**
     * Sets the platform to use in the comparison.
     *
     * @param platform The platform to use in the comparison.
     */
    public void setPlatform( IDimPlatform platform );


    /**
     * Gets the operator to use for the platform comparison statement.
     *
     * @return The operator to use for the platform comparison statement.
     */
    public PlatformComparisonOperatorType getOperatorType();
    
    /**
     * Sets the operator to use for the platform comparison statement.
     *
     * @param operatorType The operator to use for the platform comparison
     * statement.
     */
    public void setOperatorType( PlatformComparisonOperatorType operatorType );
}
