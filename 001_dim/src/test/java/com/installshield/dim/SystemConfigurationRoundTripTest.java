/*
 * Builds manifests holding registry data, environment variable, security update, SQL script and
 * IIS virtual directory sets, sends each through roundTrip and checks the loaded copy field by
 * field. Fixed uuids let each test look up the same objects after loading. An extra minimal or
 * empty set in each test checks that set counts survive. Associations to a file are checked with
 * assertSame, so the loader must resolve a stored reference to the one loaded file object. The
 * last test also edits the stored text to check that loading rejects a bad value.
 */
package com.installshield.dim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.dim.factory.DimParseException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

/**
 * Round trips of the system configuration entities: registry data, environment variables,
 * security updates, SQL scripts and IIS virtual directories.
 */
public class SystemConfigurationRoundTripTest extends RoundTripTestBase {

    /**
     * Every test uses these two uuids for its main set and a second object, so both can be fetched
     * again from the loaded manifest.
     */
    private static final String SET_UUID = "0000000000000000000000000000000a";
    private static final String OTHER_UUID = "0000000000000000000000000000000b";

    @Test
    public void registryDataAndEnvironmentVariableSets() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Environment");
        // The file gets a known uuid inside a set with a known uuid, so its loaded counterpart can
        // be found by the same two uuids.
        IDimFile reg = dim.getFileSystem().createFileSet(SET_UUID).createFile(OTHER_UUID, "app.reg");
        dim.getWindowsRegistry().createWindowsRegistryDataSet("0000000000000000000000000000000c", "app.reg")
            .setAssociatedFile(reg);
        // A second data set with no file checks that a missing association loads as null.
        dim.getWindowsRegistry().createWindowsRegistryDataSet("0000000000000000000000000000000d", "extra.reg");
        IDimEnvironmentVariableSet env = dim.getEnvironment().createEnvironmentVariableSet("0000000000000000000000000000000e");
        env.setPermanent(true);
        env.setAssociatedFile(reg);
        env.createEnvironmentVariable("APP_HOME", "/opt/app");
        // The four-argument form sets a type and an operation; APP_HOME above uses the
        // two-argument form, and its type and operation are not checked.
        env.createEnvironmentVariable("PATH", "/opt/app/bin", EnvironmentVariableType.USER, EnvironmentVariableOperationType.PREPEND);
        dim.getEnvironment().createEnvironmentVariableSet("0000000000000000000000000000000f")
            .createEnvironmentVariable("OLD", "", EnvironmentVariableType.SYSTEM, EnvironmentVariableOperationType.DELETE);

        IDeveloperInstallationManifest back = roundTrip(dim);
        // The file is taken from the loaded manifest, so the assertSame checks below prove that
        // associations point at loaded objects and not at the ones built above.
        IDimFile file = back.getFileSystem().getFileSet(SET_UUID).getFile(OTHER_UUID);
        IDimWindowsRegistry registry = back.getWindowsRegistry();
        assertEquals(2, registry.getWindowsRegistryDataSets().length);
        assertEquals("app.reg", registry.getWindowsRegistryDataSet("0000000000000000000000000000000c").getSourceRegFile());
        assertSame(file, registry.getWindowsRegistryDataSet("0000000000000000000000000000000c").getAssociatedFile());
        // The second data set was stored with no file, so its association must stay null.
        assertNull(registry.getWindowsRegistryDataSet("0000000000000000000000000000000d").getAssociatedFile());
        assertEquals(2, back.getEnvironment().getEnvironmentVariableSets().length);
        IDimEnvironmentVariableSet e = back.getEnvironment().getEnvironmentVariableSet("0000000000000000000000000000000e");
        assertTrue(e.isPermanent());
        assertSame(file, e.getAssociatedFile());
        // Exactly two variables must come back, so the load neither drops nor duplicates any.
        assertEquals(2, e.getEnvironmentVariables().length);
        assertEquals("/opt/app", e.getEnvironmentVariable("APP_HOME").getValue());
        IDimEnvironmentVariable path = e.getEnvironmentVariable("PATH");
        assertEquals("/opt/app/bin", path.getValue());
        assertSame(EnvironmentVariableType.USER, path.getType());
        assertSame(EnvironmentVariableOperationType.PREPEND, path.getOperation());
        IDimEnvironmentVariable old = back.getEnvironment().getEnvironmentVariableSet("0000000000000000000000000000000f")
            .getEnvironmentVariable("OLD");
        assertSame(EnvironmentVariableType.SYSTEM, old.getType());
        assertSame(EnvironmentVariableOperationType.DELETE, old.getOperation());
    }

    @Test
    public void securityUpdateSetsWithAccountsAndPrivileges() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Security");
        IDimSecurityUpdateSet set = dim.getSecurity().createSecurityUpdateSet(SET_UUID);
        // This account sets every string field and both flags, so each attribute is checked on its
        // own after the round trip.
        IDimUserAccount user = set.createUserAccount("appuser");
        user.setAccountScopeType(SystemAccountScopeType.DOMAIN);
        user.setAuthority("CORP");
        user.setDescription("runs the app");
        user.setFullName("App User");
        user.setPassword("pw");
        user.setDisabled(true);
        user.setPasswordChangeRequired(true);
        user.setHomeDirectory("/home/app");
        user.setLogonScript("logon.cmd");
        user.addGroup("apps");
        user.addWindowsLSAPrivilege(WindowsLSAPrivilegeType.SECURITY_PRIVILEGE);
        user.addWindowsLSAPrivilege(WindowsLSAPrivilegeType.SERVICE_LOGON_RIGHT);
        // A second, bare user account is only counted after loading.
        set.createUserAccount("guest").setAuthority("HOST");
        IDimGroupAccount group = set.createGroupAccount("apps");
        group.setAuthority("HOST");
        group.addMember("appuser");
        // admin is not an account in this set; members are stored as plain names, so an outside
        // name must survive too.
        group.addMember("admin");
        group.addWindowsLSAPrivilege(WindowsLSAPrivilegeType.BACKUP_PRIVILEGE);
        set.createGroupAccount("readers").setAuthority("HOST");
        IDimWindowsLSAPrivilegeUpdate update =
            set.createWindowsLSAPrivilegeUpdate("auditor", WindowsLSAPrivilegeUpdateOperationType.REMOVE_PRIVILEGES);
        update.setAuthority("HOST");
        update.addWindowsLSAPrivilege(WindowsLSAPrivilegeType.SECURITY_PRIVILEGE);
        set.createWindowsLSAPrivilegeUpdate("operator", WindowsLSAPrivilegeUpdateOperationType.ADD_PRIVILEGES)
            .setAuthority("HOST");
        // An empty second set checks that a set with no accounts still loads and is counted.
        dim.getSecurity().createSecurityUpdateSet(OTHER_UUID);

        IDimSecurity security = roundTrip(dim).getSecurity();
        assertEquals(2, security.getSecurityUpdateSets().length);
        IDimSecurityUpdateSet s = security.getSecurityUpdateSet(SET_UUID);
        assertEquals(2, s.getUserAccounts().length);
        IDimUserAccount u = s.getUserAccount("appuser");
        assertSame(SystemAccountScopeType.DOMAIN, u.getAccountScopeType());
        // The six string fields are joined with | so that one assertion compares them all in a
        // fixed order.
        assertEquals("CORP|runs the app|App User|pw|/home/app|logon.cmd", u.getAuthority() + "|" + u.getDescription() + "|"
                     + u.getFullName() + "|" + u.getPassword() + "|" + u.getHomeDirectory() + "|" + u.getLogonScript());
        assertTrue(u.isDisabled() && u.isPasswordChangeRequired());
        assertArrayEquals(new String[] {"apps"}, u.getGroups());
        assertEquals(2, u.getWindowsLSAPrivileges().length);
        // The privileges are compared as a set, because their loaded order is not asserted.
        assertTrue(Arrays.asList(u.getWindowsLSAPrivileges()).containsAll(Arrays.asList(
            WindowsLSAPrivilegeType.SECURITY_PRIVILEGE, WindowsLSAPrivilegeType.SERVICE_LOGON_RIGHT)));
        assertEquals(2, s.getGroupAccounts().length);
        String[] members = s.getGroupAccount("apps").getMembers();
        // The members are sorted first, because the test does not rely on their loaded order.
        Arrays.sort(members);
        assertArrayEquals(new String[] {"admin", "appuser"}, members);
        assertArrayEquals(new WindowsLSAPrivilegeType[] {WindowsLSAPrivilegeType.BACKUP_PRIVILEGE},
                          s.getGroupAccount("apps").getWindowsLSAPrivileges());
        assertEquals(2, s.getWindowsLSAPrivilegeUpdates().length);
        IDimWindowsLSAPrivilegeUpdate auditor = s.getWindowsLSAPrivilegeUpdate("auditor");
        assertSame(WindowsLSAPrivilegeUpdateOperationType.REMOVE_PRIVILEGES, auditor.getOperationType());
        assertArrayEquals(new WindowsLSAPrivilegeType[] {WindowsLSAPrivilegeType.SECURITY_PRIVILEGE},
                          auditor.getWindowsLSAPrivileges());
    }

    @Test
    public void sqlScriptSetsWithReplaceTextOperations() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Database");
        IDimDatabaseServers db = dim.getDatabaseServers();
        IDimSQLScriptSet set = db.createSQLScriptSet(SET_UUID);
        set.setServerDescription("main db");
        IDimSQLScript create = set.createSQLScript("0000000000000000000000000000000c", "sql/create.sql");
        create.setErrorHandling(SQLScriptErrorHandlingType.ABORT);
        create.setExecuteOnUninstall(true);
        create.setSchemaVersion("1.2");
        IDimSQLScriptReplaceTextOperation op = create.createReplaceTextOperation("db", "%DB%", "appdb");
        op.setMatchCase(true);
        op.setReplaceOnceOnly(true);
        create.createReplaceTextOperation("user", "%USER%", "app");
        // With only a path, the script gets a generated uuid; it counts toward the three scripts
        // but is never looked up.
        set.createSQLScript("sql/seed.sql");
        // Deleting a set frees its scripts' uuids.
        IDimSQLScriptSet gone = db.createSQLScriptSet(OTHER_UUID);
        gone.createSQLScript("0000000000000000000000000000000d", "sql/old.sql");
        db.deleteSQLScriptSet(gone);
        // Reusing the deleted set's script uuid in the kept set must succeed, and the loaded
        // script with that uuid must be sql/new.sql.
        set.createSQLScript("0000000000000000000000000000000d", "sql/new.sql");
        // A third, empty set is added; the deleted set is not stored, so two sets load.
        db.createSQLScriptSet("0000000000000000000000000000000e");

        IDimDatabaseServers back = roundTrip(dim).getDatabaseServers();
        assertEquals(2, back.getSQLScriptSets().length);
        IDimSQLScriptSet s = back.getSQLScriptSet(SET_UUID);
        assertEquals("main db", s.getServerDescription());
        assertEquals(3, s.getSQLScripts().length);
        assertEquals("sql/new.sql", s.getSQLScript("0000000000000000000000000000000d").getSourcePath());
        IDimSQLScript c = s.getSQLScript("0000000000000000000000000000000c");
        // The source path and schema version are joined into one string for a single comparison.
        assertEquals("sql/create.sql 1.2", c.getSourcePath() + " " + c.getSchemaVersion());
        assertSame(SQLScriptErrorHandlingType.ABORT, c.getErrorHandling());
        // Only execute-on-uninstall was set, yet install must read true and rollback and login
        // false, which pins their defaults.
        assertTrue(c.isExecuteOnInstall() && c.isExecuteOnUninstall());
        assertFalse(c.isExecuteOnRollback() || c.isExecuteOnLogin());
        assertEquals(2, c.getReplaceTextOperations().length);
        IDimSQLScriptReplaceTextOperation o = c.getReplaceTextOperation("db");
        assertEquals("%DB%->appdb", o.getFindText() + "->" + o.getReplaceText());
        assertTrue(o.isMatchCase() && o.isReplaceOnceOnly());
        // Whole-word and preserve-case were never set and must load as false.
        assertFalse(o.isMatchWholeWordOnly() || o.isPreserveCase());
        assertEquals("app", c.getReplaceTextOperation("user").getReplaceText());
    }

    @Test
    public void iisVirtualDirectoriesWithMappingsAndSecurity() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Web");
        IDimIISVirtualDirectorySet set = dim.getWebServers().createIISVirtualDirectorySet(SET_UUID);
        // The target location must keep its $(INSTALL_DIR) variable unexpanded through the round
        // trip.
        IDimIISVirtualDirectory app = set.createIISVirtualDirectory("app", "$(INSTALL_DIR)/web");
        app.setAllowWriteAccess(true);
        app.setLogVisits(false);
        app.addDefaultDocument("index.html");
        IDimIISApplicationInfo info = app.getApplicationInfo();
        info.setExecutePermissionsType(IISExecutePermissionsType.SCRIPTS_AND_EXECUTABLES);
        info.setAppProtectionType(IISApplicationProtectionType.HIGH);
        IDimIISApplicationMapping php = info.createApplicationMapping(".php", "php-cgi.exe");
        php.setScriptEngine(false);
        // A session time-out of 0 must be stored and reloaded as 0, so zero is a legal value.
        php.setSessionTimeOutLength(0);
        php.setAPSScriptTimeOutLength(30);
        // Turning off all verbs and then adding GET checks that the explicit verb list is stored.
        php.setAllowAllVerbs(false);
        php.addVerb("GET");
        info.createApplicationMapping(".pl", "perl.exe");
        IDimIISSecurityInfo sec = app.getSecurityInfo();
        sec.setAccessAuthenticationType(IISAccessAuthenticationType.BASIC);
        sec.setAccountForAnonymousAccess("IUSR_APP", "pw");
        set.createIISVirtualDirectory("docs", "$(INSTALL_DIR)/docs");
        // An empty second set checks that a set with no directories still counts.
        dim.getWebServers().createIISVirtualDirectorySet(OTHER_UUID);

        IDeveloperInstallationManifest loaded = roundTrip(dim);
        IDimIISVirtualDirectorySet s = loaded.getWebServers().getIISVirtualDirectorySet(SET_UUID);
        assertEquals(2, loaded.getWebServers().getIISVirtualDirectorySets().length);
        assertEquals(2, s.getIISVirtualDirectories().length);
        IDimIISVirtualDirectory v = s.getIISVirtualDirectory("app");
        assertEquals("$(INSTALL_DIR)/web", v.getTargetLocation());
        // Read access and indexing were never set, so their true values, and the false values for
        // directory browsing and script source access below, check the defaults.
        assertTrue(v.isAllowWriteAccess() && v.isAllowReadAccess() && v.isIndexThisResource());
        assertFalse(v.isLogVisits() || v.isAllowDirectoryBrowsing() || v.isAllowScriptSourceAccess());
        assertArrayEquals(new String[] {"index.html"}, v.getDefaultDocuments());
        IDimIISApplicationInfo i = v.getApplicationInfo();
        assertSame(IISExecutePermissionsType.SCRIPTS_AND_EXECUTABLES, i.getExecutePermissionsType());
        assertSame(IISApplicationProtectionType.HIGH, i.getAppProtectionType());
        assertEquals(2, i.getApplicationMappings().length);
        IDimIISApplicationMapping m = i.getApplicationMapping(".php");
        assertEquals("php-cgi.exe 0 30", m.getExecutablePath() + " " + m.getSessionTimeOutLength() + " " + m.getAPSScriptTimeOutLength());
        assertFalse(m.isScriptEngine() || m.isAllowAllVerbs());
        // Check-file-exists was never set and must load as true.
        assertTrue(m.isCheckFileExists());
        assertArrayEquals(new String[] {"GET"}, m.getVerbs());
        IDimIISSecurityInfo si = v.getSecurityInfo();
        // Anonymous access was never set directly, yet it must load as true.
        assertTrue(si.isAllowAnonymousAccess());
        assertSame(IISAccessAuthenticationType.BASIC, si.getAccessAuthenticationType());
        assertEquals("IUSR_APP/pw", si.getAccountForAnonymousAccess().getName() + "/" + si.getAccountForAnonymousAccess().getPassword());
        // Removing the anonymous account from the loaded docs directory must not throw, even
        // though none was set on it.
        s.getIISVirtualDirectory("docs").getSecurityInfo().removeAccountForAnonymousAccess();

        // A negative script time-out in the file is refused like the setter refuses it.
        Path file = new File(loaded.getFileName()).toPath();
        String xml = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Every APSScriptTimeOut written as 30 becomes -30; the .php mapping is the one that was
        // given 30.
        Files.write(file, xml.replace("APSScriptTimeOut=\"30\"", "APSScriptTimeOut=\"-30\"").getBytes(StandardCharsets.UTF_8));
        try {
            // Validation is off, so the rejection must come from the reader itself, as a
            // DimParseException.
            factory.loadDim(file.toString(), false);
            fail("a negative APSScriptTimeOut was loaded");
        } catch (DimParseException expected) {
        }
    }
}
