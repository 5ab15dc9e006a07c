package com.installshield.dim;

/**
 * Interface that represents a condition that checks to see if a file or
 * directory path exists on the target machine.
 */
public interface IDimTargetPathExistsCondition extends IDimCondition {

    /**
     * Gets the file or directory path to check for existence.
     *
     * @return The file or directory path to check for existence.
     */
    public String getTargetPath();

    /**
     * Sets the file or directory path to check for existence.
     *
     * @param targetPath The file or directory path to check for existence.
     */
    public void setTargetPath( String targetPath );
}
