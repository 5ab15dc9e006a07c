package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The start type of the service
 */
public class WindowsServiceStartType extends XmlLinkedStringConstant {
    /**
     * Private, so the five constants below are the only start types. The XML strings are camel
     * case and differ from the field names: ON_DEMAND is "onDemand" and BY_OS_LOADER is
     * "byOSLoader", with "OS" in capitals.
     */
    private WindowsServiceStartType(String xmlRepresentation) {
	super(xmlRepresentation);
    }

    /** 
     * The service is started automatically during system initialization. 
     */
    public static final WindowsServiceStartType AUTOMATIC = new WindowsServiceStartType("automatic");

    /** 
     * The module is loaded by the services.exe program when some process calls to start the service. 
     */
    public static final WindowsServiceStartType ON_DEMAND = new WindowsServiceStartType("onDemand");

    /** 
     * The module is loaded by the operating system loader (kernel drivers only). 
     */
    public static final WindowsServiceStartType BY_OS_LOADER = new WindowsServiceStartType("byOSLoader");
    
    /** 
     * The service is loaded by the system as the system starts up. 
     */
    public static final WindowsServiceStartType SYSTEM = new WindowsServiceStartType("system");

    /** 
     * The service is disabled. 
     */
    public static final WindowsServiceStartType DISABLED = new WindowsServiceStartType("disabled");
}
