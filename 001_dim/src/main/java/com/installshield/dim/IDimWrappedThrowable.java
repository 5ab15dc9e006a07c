package com.installshield.dim;

/**
 * Interface that represents a throwable.
 */
public interface IDimWrappedThrowable extends IDimException {

    /**
     * Gets the internal throwable wrapped by this Dim exception.
     *
     * @return the internal throwable.
     */
    public Throwable getInternalThrowable();
}
