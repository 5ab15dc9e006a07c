package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The type of service to be installed.
 */
public class WindowsServiceType extends XmlLinkedStringConstant {
    /**
     * Private, so OWN_PROCESS and SHARE_PROCESS are the only service types. Their XML forms are
     * "ownProcess" and "shareProcess".
     */
    private WindowsServiceType(String xmlRepresentation) {
	super(xmlRepresentation);
    }

    /** 
     * ownProcess: the service runs in its own process on the system. 
     */
    public static final WindowsServiceType OWN_PROCESS = new WindowsServiceType("ownProcess");

    /** 
     * shareProcess: the service runs in a process shared with other services.
     */
    public static final WindowsServiceType SHARE_PROCESS = new WindowsServiceType("shareProcess");

}
