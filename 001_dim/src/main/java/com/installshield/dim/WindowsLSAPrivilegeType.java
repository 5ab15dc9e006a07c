package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * The type of Windows LSA privileges to be assigned to an account.
 */
public class WindowsLSAPrivilegeType extends XmlLinkedStringConstant {
    /**
     * Private, so the constants below are the only instances and no subclass can be created. Each
     * constant passes its XML form, which does not depend on the Java field name: renaming a field
     * keeps the XML text, but editing a string changes the XML form of that privilege.
     */
    private WindowsLSAPrivilegeType(String xmlRepresentation) {
	// Every string here starts with a lowercase "se", whereas the Windows names of these rights
	// and privileges start with an uppercase "S", as in SeBackupPrivilege. New constants should
	// follow the lowercase form used here. Logon rights (names ending in "LogonRight") and
	// privileges (names ending in "Privilege") share this one type, so a value of this class may
	// be either kind. The XML string is the only thing that tells them apart. No constant is built
	// from another, so each string must be unique for values to stay distinguishable by their XML
	// form.
	super(xmlRepresentation);
    }

    /** 
     * This permission controls the right to logon interactively. This
     * means that the account has the right to be physically at the machine.
     */
    public static final WindowsLSAPrivilegeType INTERACTIVE_LOGON_RIGHT = new WindowsLSAPrivilegeType("seInteractiveLogonRight");

    /** 
     * This permission controls the right to logon over a network.
     */
    public static final WindowsLSAPrivilegeType NETWORK_LOGON_RIGHT = new WindowsLSAPrivilegeType("seNetworkLogonRight");

    /** 
     * This permission controls the right to logon through the batch system.
     */
    public static final WindowsLSAPrivilegeType BATCH_LOGON_RIGHT = new WindowsLSAPrivilegeType("seBatchLogonRight");

    /** 
     * This permission controls the right to logon as a service.
     */
    public static final WindowsLSAPrivilegeType SERVICE_LOGON_RIGHT = new WindowsLSAPrivilegeType("seServiceLogonRight");

    /** 
     * This permission controls the right to create a token object.
     */
    public static final WindowsLSAPrivilegeType CREATE_TOKEN_PRIVILEGE = new WindowsLSAPrivilegeType("seCreateTokenPrivilege");

    /** 
     * This permission controls the right to replace the process-level token.
     */
    public static final WindowsLSAPrivilegeType ASSIGN_PRIMARY_TOKEN_PRIVILEGE = new WindowsLSAPrivilegeType("seAssignPrimaryTokenPrivilege");

    /** 
     * This permission controls the right to lock physical pages in memory.
     */
    public static final WindowsLSAPrivilegeType LOCK_MEMORY_PRIVILEGE = new WindowsLSAPrivilegeType("seLockMemoryPrivilege");

    /** 
     * This permission controls the right to increase the quota of a process.
     */
    public static final WindowsLSAPrivilegeType INCREASE_QUOTA_PRIVILEGE = new WindowsLSAPrivilegeType("seIncreaseQuotaPrivilege");

    /** 
     * This permission controls the right to read unsolicited input.
     */
    public static final WindowsLSAPrivilegeType UNSOLICITED_INPUT_PRIVILEGE = new WindowsLSAPrivilegeType("seUnsolicitedInputPrivilege");

    /** 
     * This permission controls the right to create a machine account (computer
     * belonging to a domain).
     */
    public static final WindowsLSAPrivilegeType MACHINE_ACCOUNT_PRIVILEGE = new WindowsLSAPrivilegeType("seMachineAccountPrivilege");

    /** 
     * This permission controls the right to act as part of the trusted computing base.
     */
    public static final WindowsLSAPrivilegeType TCB_PRIVILEGE = new WindowsLSAPrivilegeType("seTcbPrivilege");

    /** 
     * This permission controls the right to manage security logs.
     */
    public static final WindowsLSAPrivilegeType SECURITY_PRIVILEGE = new WindowsLSAPrivilegeType("seSecurityPrivilege");

    /** 
     * This permission controls the right to take ownership of objects.
     */
    public static final WindowsLSAPrivilegeType TAKE_OWNERSHIP_PRIVILEGE = new WindowsLSAPrivilegeType("seTakeOwnershipPrivilege");

    /** 
     * This permission controls the right to dynamically load device drivers.
     */
    public static final WindowsLSAPrivilegeType LOAD_DRIVER_PRIVILEGE = new WindowsLSAPrivilegeType("seLoadDriverPrivilege");

    /** 
     * This permission controls the right to profile system performance.
     */
    public static final WindowsLSAPrivilegeType SYSTEM_PROFILE_PRIVILEGE = new WindowsLSAPrivilegeType("seSystemProfilePrivilege");

    /** 
     * This permission controls the right to change the system time.
     */
    public static final WindowsLSAPrivilegeType SYSTEMTIME_PRIVILEGE = new WindowsLSAPrivilegeType("seSystemtimePrivilege");

    /** 
     * This permission controls the right to profile single processes.
     */
    public static final WindowsLSAPrivilegeType PROFILE_SINGLE_PROCESS_PRIVILEGE = new WindowsLSAPrivilegeType("seProfileSingleProcessPrivilege");

    /** 
     * This permission controls the right to increase scheduling priority.
     */
    public static final WindowsLSAPrivilegeType INCREASE_BASE_PRIORITY_PRIVILEGE = new WindowsLSAPrivilegeType("seIncreaseBasePriorityPrivilege");

    /** 
     * This permission controls the right to create a pagefile.
     */
    public static final WindowsLSAPrivilegeType CREATE_PAGEFILE_PRIVILEGE = new WindowsLSAPrivilegeType("seCreatePagefilePrivilege");

    /** 
     * This permission controls the right to create permanent shared objects.
     */
    public static final WindowsLSAPrivilegeType CREATE_PERMANENT_PRIVILEGE = new WindowsLSAPrivilegeType("seCreatePermanentPrivilege");

    /** 
     * This permission controls the right to backup files and directories.
     */
    public static final WindowsLSAPrivilegeType BACKUP_PRIVILEGE = new WindowsLSAPrivilegeType("seBackupPrivilege");

    /** 
     * This permission controls the right to restore files and directories.
     */
    public static final WindowsLSAPrivilegeType RESTORE_PRIVILEGE = new WindowsLSAPrivilegeType("seRestorePrivilege");

    /** 
     * This permission controls the right to shutdown a local system.
     */
    public static final WindowsLSAPrivilegeType SHUTDOWN_PRIVILEGE = new WindowsLSAPrivilegeType("seShutdownPrivilege");

    /** 
     * This permission controls the right to debug programs.
     */
    public static final WindowsLSAPrivilegeType DEBUG_PRIVILEGE = new WindowsLSAPrivilegeType("seDebugPrivilege");

    /** 
     * This permission controls the right to generate security audits.
     */
    public static final WindowsLSAPrivilegeType AUDIT_PRIVILEGE = new WindowsLSAPrivilegeType("seAuditPrivilege");

    /** 
     * This permission controls the right to modify system environment values.
     */
    public static final WindowsLSAPrivilegeType SYSTEM_ENVIRONMENT_PRIVILEGE = new WindowsLSAPrivilegeType("seSystemEnvironmentPrivilege");

    /** 
     * This permission controls the right to receive notifications when
     * files change.
     */
    public static final WindowsLSAPrivilegeType CHANGE_NOTIFY_PRIVILEGE = new WindowsLSAPrivilegeType("seChangeNotifyPrivilege");

    /** 
     * This permission controls the right to shutdown a system remotely.
     */
    public static final WindowsLSAPrivilegeType REMOTE_SHUTDOWN_PRIVILEGE = new WindowsLSAPrivilegeType("seRemoteShutdownPrivilege");
}
