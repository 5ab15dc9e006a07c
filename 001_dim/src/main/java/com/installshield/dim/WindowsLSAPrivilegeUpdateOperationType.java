package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The update operation on a Windows LSA account.
 */
public class WindowsLSAPrivilegeUpdateOperationType extends XmlLinkedStringConstant {
    /**
     * Private, so ADD_PRIVILEGES and REMOVE_PRIVILEGES are the only operations. Each passes the
     * camel-case text used as its XML form.
     */
    private WindowsLSAPrivilegeUpdateOperationType(String xmlRepresentation) {
	super(xmlRepresentation);
    }

    /** 
     * Add a list of privileges
     */
    public static final WindowsLSAPrivilegeUpdateOperationType ADD_PRIVILEGES = new WindowsLSAPrivilegeUpdateOperationType("addPrivileges");

    /** 
     * Remove a list of existing privileges
     */
    public static final WindowsLSAPrivilegeUpdateOperationType REMOVE_PRIVILEGES = new WindowsLSAPrivilegeUpdateOperationType("removePrivileges");
}
