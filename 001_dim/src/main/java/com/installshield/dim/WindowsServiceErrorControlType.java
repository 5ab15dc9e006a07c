package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The error control action to be taken if the service fails to start.
 */
public class WindowsServiceErrorControlType extends XmlLinkedStringConstant {
    /**
     * Private, so only the three constants below exist. The XML strings do not mirror the field
     * names: LOG_ERROR_AND_RESTART is "restart" and LOG_ERROR_AND_CONTINUE is "continue".
     */
    private WindowsServiceErrorControlType(String xmlRepresentation) {
	super(xmlRepresentation);
    }

    /** 
     * The error is logged and a restart is attempted. 
     */
    public static final WindowsServiceErrorControlType LOG_ERROR_AND_RESTART = new WindowsServiceErrorControlType("restart");

    /** 
     * The agent logs the error and displays a message box. 
     */
    public static final WindowsServiceErrorControlType LOG_ERROR_DISPLAY_MESSAGE_CONTINUE = new WindowsServiceErrorControlType("displayMessageAndContinue");

    /** 
     * The agent logs the error and continues. 
     */
    public static final WindowsServiceErrorControlType LOG_ERROR_AND_CONTINUE = new WindowsServiceErrorControlType("continue");

}
