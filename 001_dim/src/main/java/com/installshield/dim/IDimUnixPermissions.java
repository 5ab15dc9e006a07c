package com.installshield.dim;

/**
 * Interface that represents UNIX permissions.
 */
public interface IDimUnixPermissions extends IDimObject {

    /**
     * Update allowed for owner via read access.
     */
    public static final int OWNER_READABLE = 1;

    /**
     * Update allowed for owner via write access.
     */
    public static final int OWNER_WRITEABLE= 2;

    /**
     * Update allowed for owner via execute access (or directory traversal).
     */
    public static final int OWNER_EXECUTABLE = 4;

    /**
     * Update allowed for owner via read, write, and execute (or directory
     * traversal) access.
     */
    public static final int OWNER_FULL_ACCESS = OWNER_READABLE | OWNER_WRITEABLE | OWNER_EXECUTABLE;




    /**
     * Update allowed for group via read access.
     */
    public static final int GROUP_READABLE = 8;

    /**
     * Update allowed for group via write access.
     */
    public static final int GROUP_WRITEABLE= 16;

    /**
     * Update allowed for group via execute access (or directory traversal).
     */
    public static final int GROUP_EXECUTABLE = 32;

    /**
     * Update allowed for group via read, write, and execute (or directory
     * traversal) access.
     */
    public static final int GROUP_FULL_ACCESS = GROUP_READABLE | GROUP_WRITEABLE | GROUP_EXECUTABLE;





    /**
     * Update allowed for world via read access.
     */
    public static final int WORLD_READABLE = 64;

    /**
     * Update allowed for world via write access.
     */
    public static final int WORLD_WRITEABLE= 128;

    /**
     * Update allowed for world via execute access (or directory traversal).
     */
    public static final int WORLD_EXECUTABLE = 256;

    /**
     * Update allowed for world via read, write, and execute (or directory
     * traversal) access.
     */
    public static final int WORLD_FULL_ACCESS = WORLD_READABLE | WORLD_WRITEABLE | WORLD_EXECUTABLE;





    /**
     * Update allowed for owner, group, and world via read, write, and execute
     * (or directory traversal) access.
     */
    public static final int FULL_ACCESS = OWNER_FULL_ACCESS | GROUP_FULL_ACCESS | WORLD_FULL_ACCESS;


    /**
     * Sets the UNIX permissions mode.
     *
     * @param mode The UNIX permission mode.
     */
    public void setMode( int mode );

    /**
     * Gets the UNIX permissions mode.
     *
     * @return the UNIX permission mode.
     */
    public int getMode();


    /**
     * Sets the UNIX permissions mode element represented by the specified mode
     * value to the specified state value. This method can be used in a way that
     * more clearly expresses the intended permissions mode, because the
     * specified UNIX permission mode for a specific value is permitted when the
     * given state value is true, and not permitted when the given state value
     * is false.
     *
     * @param mode The UNIX permission mode being set (such as
     * IDimUnixPermissions.WORLD_READABLE).
     * @param state True if the specified UNIX permissions mode is permitted;
     * False, otherwise.
     */
    public void setModeState( int mode, boolean state );
    
    /**
     * Determines whether or not the specific UNIX permission mode represented
     * by the given mode value is permitted.
     *
     * @param mode The UNIX permission mode being tested (such as
     * IDimUnixPermissions.WORLD_READABLE).
     * @return True if the specified UNIX permission mode is permitted; False,
     * otherwise.
     */
    public boolean getModeState( int mode );
}
