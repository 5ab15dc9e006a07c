package com.installshield.dim;

/**
 * Interface that represents an update to an account's Windows LSA privilege
 * set.
 */
public interface IDimWindowsLSAPrivilegeUpdate extends IDimSystemAccount {

    /**
     * Gets the operation type for the update.
     *
     * @return the operation type for the update.
     */
    public WindowsLSAPrivilegeUpdateOperationType getOperationType();

    /**
     * Sets the operation type for the update.
     *
     * @param operationType the operation type for the update.
     */
    public void setOperationType( WindowsLSAPrivilegeUpdateOperationType operationType );
}
