package com.installshield.dim;

/**
 * Interface that represents a Windows service.
 */
public interface IDimWindowsService extends IDimFileSetBase {

    /**
     * Sets the Windows service file.
     *
     * @param file The Windows service file.
     */
    public void setWindowsServiceFile( IDimFile file );
    
    /**
     * Gets the Windows service file.
     *
     * @return The Windows service file.
     */
    public IDimFile getWindowsServiceFile();


    /**
     * Gets the name of the Windows service.
     *
     * @return The name of the Windows service.
     */
    public String getServiceName();
    
    /**
     * Sets the name of the Windows service.
     *
     * @param name The name of the Windows service.
     */
    public void setServiceName( String name );


    /**
     * Gets the display name of the Windows service.
     *
     * @return The display name of the Windows service.
     */
    public String getDisplayName();

    /**
     * Sets the display name of the Windows service.
     *
     * @param name The display name of the Windows service.
     */
    public void setDisplayName( String name );


    /**
     * Gets the service type for the Windows service.
     *
     * @return the service type for the Windows service.
     */
    public WindowsServiceType getServiceType();
    
    /**
     * Sets the service type for the Windows service.
     *
     * @param type The service type for the Windows service.
     */
    public void setServiceType( WindowsServiceType type );


    /**
     * Gets the service start type for the Windows service.
     *
     * @return the service start type for the Windows service.
     */
    public WindowsServiceStartType getStartType();
    
    /**
     * Sets the service start type for the Windows service.
     *
     * @param type The service start type for the Windows service.
     */
    public void setStartType( WindowsServiceStartType type );


    /**
     * Gets the error control type for the Windows service.
     *
     * @return the error control type for the Windows service.
     */
    public WindowsServiceErrorControlType getErrorControlType();
    
    /**
     * Sets the error control type for the Windows service.
     *
     * @param type The error control type for the Windows service.
     */
    public void setErrorControlType( WindowsServiceErrorControlType type );

    
    /**
     * Gets the description for the Windows service.
     *
     * @return The description for the Windows service.
     */
    public String getDescription();

    /**
     * Sets the description for the Windows service.
     *
     * @param desc The description for the Windows service.
     */
    public void setDescription( String desc );


    /**
     * Gets the load order group for the Windows service.
     *
     * @return the load order group for the Windows service.
     */
    public String getLoadOrderGroup();
    
    /**
     * Sets the load order group for the Windows service.
     *
     * @param group The load order group for the Windows service.
     */
    public void setLoadOrderGroup( String group );


    /**
     * Adds a service dependency for this Windows service. If the same service
     * dependency is added multiple times, it will only be added once (duplicate
     * entries are ignored).
     *
     * @param dependency The service dependency for this Windows service.
     */
    public void addServiceDependency( String dependency );

    /**
     * Removes a service dependency for this Windows service, if it exists.
     *
     * @param dependency The service dependency for this Windows service.
     */
    public void removeServiceDependency( String dependency );

    /**
     * Gets all service dependencies for this Windows service.
     *
     * @return All service dependencies for this Windows service.
     */
    public String[] getServiceDependencies();


    /**
     * Adds a load order group dependency for this Windows service. If the same load
     * order group dependency is added multiple times, it will only be added once
     * (duplicate entries are ignored).
     *
     * @param dependency The load order group dependency for this Windows service.
     */
    public void addLoadOrderGroupDependency( String dependency );

    /**
     * Removes a load order group dependency for this Windows service, if it exists.
     *
     * @param dependency The load order group dependency for this Windows service.
     */
    public void removeLoadOrderGroupDependency( String dependency );

    /**
     * Gets all load order group dependencies for this Windows service.
     *
     * @return All load order group dependencies for this Windows service.
     */
    public String[] getLoadOrderGroupDependencies();


    /**
     * Gets the arguments for the Windows service.
     *
     * @return The arguments for the Windows service.
     */
    public String getArguments();

    /**
     * Sets the arguments for the Windows service.
     *
     * @param args The arguments for the Windows service.
     */
    public void setArguments( String args );


    /**
     * Determines whether or not the Windows service is to be allowed to
     * interact with the desktop.
     *
     * @return True if the Windows service is to be allowed to interact with the
     * desktop; False, otherwise.
     */
    public boolean isInteractWithDesktop();

    /**
     * Sets whether or not the Windows service is to be allowed to interact with
     * the desktop.
     *
     * @param value True if the Windows service is to be allowed to interact
     * with the desktop; False, otherwise.
     */
    public void setInteractWithDesktop( boolean value );


    /**
     * Gets the user name under which the service will run. A value of null
     * indicates that the local system account is to be used.
     *
     * @return The user name under which the service will run.
     */
    public String getUserName();

    /**
     * Sets the user name under which the service will run. A value of null
     * indicates that the local system account is to be used.
     *
     * @param name The user name under which the service will run.
     */
    public void setUserName( String name );


    /**
     * Gets the password under which the service will run.
     *
     * @return The password under which the service will run.
     */
    public String getPassword();

    /**
     * Sets the password under which the service will run.
     *
     * @param password The password under which the service will run.
     */
    public void setPassword( String password );
}
