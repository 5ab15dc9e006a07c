/*
 * Builds manifests holding file system entities, passes each through roundTrip and checks the
 * returned manifest for the values, references and counts that were set. Entities get explicit
 * uuids so they can be fetched again after the round trip. Most tests also add a second, barely
 * configured entity of the same kind, so a count of 2 shows that both survive and that unset
 * values come back as defaults. One test edits the written XML by hand to check defaults on load.
 * The last test checks that a file still referenced elsewhere cannot be deleted.
 */
package com.installshield.dim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

/**
 * Round trips of the file system entities: file sets and their contents, device drivers, .NET
 * assemblies, services, file-type associations and file update sets.
 */
public class FileSystemRoundTripTest extends RoundTripTestBase {

    /**
     * Fixed ids used to fetch entities after the round trip; SET_UUID also serves as the id of a
     * device driver and of an ASCII update set in other tests.
     */
    private static final String SET_UUID = "0000000000000000000000000000000a";
    private static final String FILE_UUID = "0000000000000000000000000000000b";

    /**
     * Fills one file set with nearly every kind of content and checks each value after the round
     * trip.
     */
    @Test
    public void fileSetsWithFilesDirectoriesSourcesAndLinks() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Files");
        IDimFileSet set = dim.getFileSystem().createFileSet(SET_UUID);
        set.setTargetLocation("$(INSTALL_DIR)/bin");
        set.setPermanent(true);
        set.setOwner("root");
        set.setGroup("wheel");
        IDimFile exe = set.createFile(FILE_UUID, "bin/app.exe");
        // The ref id is looked up again later through getFileByRefID, apart from the uuid lookup.
        exe.setRefId("appExe");
        exe.setVersion("3", "1", "4", "1");
        exe.setComments("main program");
        exe.setCOMRegistrationType(COMRegistrationType.REGISTRY_FREE);
        IDimFileAttributes attrs = exe.getFileAttributes();
        attrs.setFileType(FileType.BINARY);
        attrs.setUseExistingFileAttributes(true);
        // Two permission flags are ORed into one mode, and the check compares getMode against the
        // same OR.
        attrs.setUnixPermissions(IDimUnixPermissions.OWNER_FULL_ACCESS | IDimUnixPermissions.GROUP_READABLE);
        // All five Windows flags are cleared and then two are set, so the later check can also
        // show that hidden, system and archive stay false.
        attrs.setWindowsPermissions(false, false, false, false, false);
        attrs.getWindowsPermissions().setReadOnly(true);
        attrs.getWindowsPermissions().setVital(true);
        // A second file in the set; it becomes the associated COM module and makes the set's file
        // count 2.
        IDimFile dll = set.createFile("0000000000000000000000000000000c", "bin/com.dll");
        // Adds the registry-free COM info that the next call fetches and configures.
        exe.addRegistryFreeCOMInfo();
        IDimRegistryFreeCOMInfo com = exe.getRegistryFreeCOMInfo();
        com.setUseRegistryFreeCOM(true);
        com.setManifestFileUuid("0000000000000000000000000000000d");
        com.setManifestFileSource("bin/app.manifest");
        com.addAssociatedCOMModule(dll);
        // One empty directory gets a uuid and comments, and one gets only a name; both count
        // toward the 2 expected.
        set.createEmptyDirectory("00000000000000000000000000000010", "logs").setComments("for logs");
        set.createEmptyDirectory("tmp");
        IDimDynamicFileSource dyn = set.createDynamicFileSource("0000000000000000000000000000000e", "lib");
        dyn.setIncludeSubDirs(false);
        dyn.setSelfRegisterAllFiles(true);
        dyn.addInclusionFilterExpression("*.jar");
        dyn.addExclusionFilterExpression("*-test.jar");
        dyn.getFileAttributes().setFileType(FileType.ASCII);
        // The third argument makes this a force link; the two-argument form below is checked to
        // read back false.
        set.createUnixSymbolicLink("current", "/opt/app-1.0", true);
        set.createUnixSymbolicLink("latest", "/opt/app-1.0");
        // A second file set with nothing set on it, so the file system holds 2 sets.
        dim.getFileSystem().createFileSet("0000000000000000000000000000000f");

        // Every check below reads the manifest returned by roundTrip, not the one built above.
        IDimFileSystem fs = roundTrip(dim).getFileSystem();
        assertEquals(2, fs.getFileSets().length);
        IDimFileSet s = fs.getFileSet(SET_UUID);
        // Three values are joined into one string so a single assertion covers them.
        assertEquals("$(INSTALL_DIR)/bin|root|wheel", s.getTargetLocation() + "|" + s.getOwner() + "|" + s.getGroup());
        assertTrue(s.isPermanent());
        // Shared was never set, so this checks that the default comes back as false.
        assertFalse(s.isShared());
        assertEquals(2, s.getFiles().length);
        IDimFile f = s.getFile(FILE_UUID);
        // The ref id lookup and the uuid lookup must give the very same object.
        assertSame(f, fs.getFileByRefID("appExe"));
        assertEquals("bin/app.exe|main program", f.getSourcePath() + "|" + f.getComments());
        assertEquals("3.1.4.1", f.getVersion().getMajor() + "." + f.getVersion().getMinor() + "."
                     + f.getVersion().getBuild() + "." + f.getVersion().getRevision());
        assertSame(COMRegistrationType.REGISTRY_FREE, f.getCOMRegistrationType());
        IDimFileAttributes a = f.getFileAttributes();
        assertSame(FileType.BINARY, a.getFileType());
        assertTrue(a.useExistingFileAttributes());
        assertEquals(IDimUnixPermissions.OWNER_FULL_ACCESS | IDimUnixPermissions.GROUP_READABLE, a.getUnixPermissions().getMode());
        IDimWindowsPermissions w = a.getWindowsPermissions();
        assertTrue(w.isReadOnly() && w.isVital());
        assertFalse(w.isHidden() || w.isSystem() || w.isArchive());
        IDimRegistryFreeCOMInfo c = f.getRegistryFreeCOMInfo();
        assertTrue(c.useRegistryFreeCOM());
        assertEquals("0000000000000000000000000000000d", c.getManifestFileUuid());
        assertEquals("bin/app.manifest", c.getManifestFileSource());
        // The COM module comes back as the loaded dll file from the same set.
        assertArrayEquals(new IDimFile[] {s.getFile("0000000000000000000000000000000c")}, c.getAssociatedCOMModules());
        assertEquals(2, s.getEmptyDirectories().length);
        assertEquals("logs for logs", s.getEmptyDirectory("00000000000000000000000000000010").getName() + " "
                     + s.getEmptyDirectory("00000000000000000000000000000010").getComments());
        IDimDynamicFileSource d = s.getDynamicFileSource("0000000000000000000000000000000e");
        assertEquals("lib", d.getSourcePath());
        assertFalse(d.isIncludeSubDirs());
        assertTrue(d.isSelfRegisterAllFiles());
        assertArrayEquals(new String[] {"*.jar"}, d.getInclusionFilterExpressions());
        assertArrayEquals(new String[] {"*-test.jar"}, d.getExclusionFilterExpressions());
        assertSame(FileType.ASCII, d.getFileAttributes().getFileType());
        assertEquals(2, s.getUnixSymbolicLinks().length);
        // Both links point at the same target; only the force flag tells them apart.
        assertEquals("/opt/app-1.0", s.getUnixSymbolicLink("current").getTarget());
        assertTrue(s.getUnixSymbolicLink("current").isForceLink());
        assertFalse(s.getUnixSymbolicLink("latest").isForceLink());
    }

    /**
     * Checks that file attributes missing from the XML read back as the AUTOMATIC file type, for a
     * file and for a dynamic source.
     */
    @Test
    public void filesAndSourcesWithoutAttributesGetTheDefaults() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Bare");
        IDimFileSet set = dim.getFileSystem().createFileSet(SET_UUID);
        set.createFile(FILE_UUID, "bin/app");
        set.createDynamicFileSource("0000000000000000000000000000000e", "lib");
        // The manifest returned by roundTrip carries the name of the file it was written to, which
        // is edited in place.
        Path file = new File(roundTrip(dim).getFileName()).toPath();
        String xml = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // The pattern matches only self-closing elements: [^>]* stops at the first '>', so
        // <fileAttributes fileType="x"/> is removed but an element with a closing tag would stay.
        Files.write(file, xml.replaceAll("<fileAttributes[^>]*/>", "").getBytes(StandardCharsets.UTF_8));

        // The edited file is loaded and sent through roundTrip again, so the default must also
        // survive a second write.
        IDimFileSet s = roundTrip(factory.loadDim(file.toString(), false)).getFileSystem().getFileSet(SET_UUID);
        assertSame(FileType.AUTOMATIC, s.getFile(FILE_UUID).getFileAttributes().getFileType());
        assertSame(FileType.AUTOMATIC, s.getDynamicFileSource("0000000000000000000000000000000e").getFileAttributes().getFileType());
    }

    /**
     * Round trips one fully set and one minimal entity each of device driver, .NET assembly and
     * Windows service.
     */
    @Test
    public void deviceDriversAssembliesAndServices() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Installables");
        IDimFileSystem fs = dim.getFileSystem();
        IDimDeviceDriver drv = fs.createDeviceDriver(SET_UUID, "drivers/net.inf");
        drv.setAlwaysOverwriteExisting(true);
        // The driver holds its own files, looked up later by uuid through the driver itself.
        drv.createFile(FILE_UUID, "drivers/net.sys");
        fs.createDeviceDriver("drivers/usb.inf");
        IDimDotNetAssembly asm = fs.createDotNetAssembly("0000000000000000000000000000000c", "lib/Tools.dll");
        asm.setContainsInstallerClass(true);
        IDimDotNetAssemblyInfo info = asm.getAssemblyInfo();
        info.setScanAtBuildType(DotNetScanAtBuildType.PROPERTIES);
        info.setName("Tools");
        info.setVersion("2", "0", "1");
        info.setPublicKeyToken("b77a5c561934e089");
        info.setEnableCOMInterop(true);
        // Installer class arguments are grouped by phase: two install arguments, and one each for
        // commit, uninstall and rollback, each looked up by name.
        IDimInstallerClassArguments args = asm.getInstallerClassInfo().getInstallerClassArguments();
        args.createInstallArgument("mode", "full", "install mode");
        args.createInstallArgument("log", "on");
        args.createCommitArgument("flush", "yes");
        args.createUninstallArgument("purge", "no");
        args.createRollbackArgument("restore", "all");
        fs.createDotNetAssembly("lib/Other.dll");
        IDimWindowsService svc = fs.createWindowsService("0000000000000000000000000000000d", "appsvc", "bin/svc.exe");
        svc.setDisplayName("App Service");
        svc.setDescription("runs the app");
        svc.setServiceType(WindowsServiceType.SHARE_PROCESS);
        svc.setStartType(WindowsServiceStartType.ON_DEMAND);
        svc.setErrorControlType(WindowsServiceErrorControlType.LOG_ERROR_AND_RESTART);
        svc.setLoadOrderGroup("Network");
        // Two service dependencies; since the check sorts them first, their order after loading
        // does not matter.
        svc.addServiceDependency("Tcpip");
        svc.addServiceDependency("Dhcp");
        svc.addLoadOrderGroupDependency("NetBIOSGroup");
        svc.setArguments("-run");
        svc.setInteractWithDesktop(true);
        svc.setUserName("svcuser");
        svc.setPassword("secret");
        fs.createWindowsService("othersvc", "bin/other.exe");

        IDimFileSystem back = roundTrip(dim).getFileSystem();
        assertEquals(2, back.getDeviceDrivers().length);
        IDimDeviceDriver d = back.getDeviceDriver(SET_UUID);
        assertEquals("drivers/net.inf", d.getInfFile().getSourcePath());
        assertEquals("drivers/net.sys", d.getFile(FILE_UUID).getSourcePath());
        assertTrue(d.isAlwaysOverwriteExisting());
        // Reinstall-if-installed was never set, so it must read back false.
        assertFalse(d.isReinstallIfInstalled());

        assertEquals(2, back.getDotNetAssemblies().length);
        IDimDotNetAssembly a = back.getDotNetAssembly("0000000000000000000000000000000c");
        assertEquals("lib/Tools.dll", a.getAssemblyFile().getSourcePath());
        assertTrue(a.isContainsInstallerClass());
        IDimDotNetAssemblyInfo i = a.getAssemblyInfo();
        assertSame(DotNetScanAtBuildType.PROPERTIES, i.getScanAtBuildType());
        assertEquals("Tools 2.0.1 b77a5c561934e089", i.getName() + " " + i.getVersion().getMajor() + "."
                     + i.getVersion().getMinor() + "." + i.getVersion().getBuild() + " " + i.getPublicKeyToken());
        assertTrue(i.isEnableCOMInterop());
        // Precompile was never set, so it must read back false.
        assertFalse(i.isPrecompileAssembly());
        IDimInstallerClassArguments ar = a.getInstallerClassInfo().getInstallerClassArguments();
        assertEquals(2, ar.getInstallArguments().length);
        assertEquals("full", ar.getInstallArgument("mode").getValue());
        assertEquals("install mode", ar.getInstallArgument("mode").getDescription());
        assertEquals("yes", ar.getCommitArgument("flush").getValue());
        assertEquals("no", ar.getUninstallArgument("purge").getValue());
        assertEquals("all", ar.getRollbackArgument("restore").getValue());

        assertEquals(2, back.getWindowsServices().length);
        IDimWindowsService s = back.getWindowsService("0000000000000000000000000000000d");
        assertEquals("appsvc|App Service|runs the app|bin/svc.exe", s.getServiceName() + "|" + s.getDisplayName()
                     + "|" + s.getDescription() + "|" + s.getWindowsServiceFile().getSourcePath());
        assertSame(WindowsServiceType.SHARE_PROCESS, s.getServiceType());
        assertSame(WindowsServiceStartType.ON_DEMAND, s.getStartType());
        assertSame(WindowsServiceErrorControlType.LOG_ERROR_AND_RESTART, s.getErrorControlType());
        assertEquals("Network", s.getLoadOrderGroup());
        String[] deps = s.getServiceDependencies();
        // Sorted so the comparison does not depend on the order the dependencies come back in.
        Arrays.sort(deps);
        assertArrayEquals(new String[] {"Dhcp", "Tcpip"}, deps);
        assertArrayEquals(new String[] {"NetBIOSGroup"}, s.getLoadOrderGroupDependencies());
        assertEquals("-run|svcuser|secret", s.getArguments() + "|" + s.getUserName() + "|" + s.getPassword());
        assertTrue(s.isInteractWithDesktop());
    }

    /**
     * Round trips a file type association set with a MIME type, ProgId, icon and verbs, plus a set
     * whose file was detached before that file was deleted.
     */
    @Test
    public void fileTypeAssociations() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Associations");
        IDimFileSet files = dim.getFileSystem().createFileSet(SET_UUID);
        IDimFile viewer = files.createFile(FILE_UUID, "bin/viewer.exe");
        IDimFile old = files.createFile("0000000000000000000000000000000c", "bin/old.exe");
        IDimFileTypeAssociationSet set = dim.getFileSystem().createFileTypeAssociationSet("0000000000000000000000000000000d");
        set.setAssociatedFile(viewer);
        IDimFileTypeAssociation txt = set.createFileTypeAssociation(".txt");
        // MIME type name and class id, read back through getName and getClassId.
        txt.setMIMEType("text/plain", "{0000-1111}");
        txt.setProgId("App.Text", "{2222-3333}");
        txt.getProgId().setIcon("bin/viewer.exe", 2);
        txt.getProgId().setDescription("Text document");
        // Arguments are the verb name, command sequence, display name and argument; the
        // one-argument print verb reads back with a null command sequence.
        txt.createVerb("open", "\"%1\"", "&Open", "/view");
        txt.createVerb("print");
        set.createFileTypeAssociation(".log").setMIMEType("text/x-log");
        // A set whose file is removed and then deleted.
        IDimFileTypeAssociationSet other = dim.getFileSystem().createFileTypeAssociationSet("0000000000000000000000000000000e");
        other.setAssociatedFile(old);
        // Detaching the file first lets deleteFile below go through without an exception; the last
        // test shows that a file still referenced is refused.
        other.removeAssociatedFile();
        assertNull(other.getAssociatedFile());
        files.deleteFile(old);

        IDimFileSystem fs = roundTrip(dim).getFileSystem();
        assertEquals(2, fs.getFileTypeAssociationSets().length);
        // The set whose file was removed comes back with no associated file.
        assertNull(fs.getFileTypeAssociationSet("0000000000000000000000000000000e").getAssociatedFile());
        IDimFileTypeAssociationSet s = fs.getFileTypeAssociationSet("0000000000000000000000000000000d");
        // The associated file is restored as the same object that the file set lookup returns.
        assertSame(fs.getFileSet(SET_UUID).getFile(FILE_UUID), s.getAssociatedFile());
        assertEquals(2, s.getFileTypeAssociations().length);
        IDimFileTypeAssociation t = s.getFileTypeAssociation(".txt");
        assertEquals("text/plain {0000-1111}", t.getMIMEType().getName() + " " + t.getMIMEType().getClassId());
        IDimProgId p = t.getProgId();
        assertEquals("App.Text {2222-3333} Text document", p.getName() + " " + p.getCOMClass() + " " + p.getDescription());
        assertEquals("bin/viewer.exe,2", p.getIcon().getFilePath() + "," + p.getIcon().getIconIndex());
        assertEquals(2, t.getVerbs().length);
        IDimFileTypeAssociationVerb open = t.getVerb("open");
        assertEquals("\"%1\"", open.getCommandSequence());
        assertEquals("&Open", open.getDisplayName());
        assertEquals("/view", open.getArgument());
        assertNull(t.getVerb("print").getCommandSequence());
        assertEquals("text/x-log", s.getFileTypeAssociation(".log").getMIMEType().getName());
    }

    /**
     * Round trips an XML update set bound to a file object and another bound to a plain path.
     */
    @Test
    public void xmlFileUpdateSets() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Xml");
        IDimFile config = dim.getFileSystem().createFileSet(SET_UUID).createFile(FILE_UUID, "conf/app.xml");
        // Built from a file object; after loading, getAssociatedFile must return that file as
        // found through its file set.
        IDimXmlFileUpdateSet set = dim.getFileSystem().createXmlFileUpdateSet("0000000000000000000000000000000c", config);
        set.setRemoveOnUninstall(false);
        IDimXmlElementUpdate server = set.createXmlElementUpdate("/config/server");
        server.setElementContent("localhost");
        // Port gets an APPEND install operation and secure a REMOVE uninstall operation; each is
        // checked on its own attribute.
        server.createXmlAttributeUpdate("port", "8080")
            .setInstallOperationType(XmlAttributeUpdateOperationType.APPEND);
        server.createXmlAttributeUpdate("secure", "false")
            .setUninstallOperationType(XmlAttributeUpdateOperationType.REMOVE);
        // Create-on-install is switched off for this element only; the set's own flag was never
        // set and is checked to read back true.
        set.createXmlElementUpdate("/config/log").setCreateOnInstall(false);
        // This set names a path instead of a file and is read back through getFilePath.
        dim.getFileSystem().createXmlFileUpdateSet("0000000000000000000000000000000d", "/etc/other.xml");

        IDimFileSystem fs = roundTrip(dim).getFileSystem();
        assertEquals(2, fs.getXmlFileUpdateSets().length);
        IDimXmlFileUpdateSet s = fs.getXmlFileUpdateSet("0000000000000000000000000000000c");
        assertSame(fs.getFileSet(SET_UUID).getFile(FILE_UUID), s.getAssociatedFile());
        assertTrue(s.isCreateOnInstall());
        assertFalse(s.isRemoveOnUninstall());
        assertEquals(2, s.getXmlElementUpdates().length);
        IDimXmlElementUpdate e = s.getXmlElementUpdate("/config/server");
        assertEquals("localhost", e.getElementContent());
        assertEquals(2, e.getXmlAttributeUpdates().length);
        assertEquals("8080", e.getXmlAttributeUpdate("port").getValue());
        assertSame(XmlAttributeUpdateOperationType.APPEND, e.getXmlAttributeUpdate("port").getInstallOperationType());
        assertSame(XmlAttributeUpdateOperationType.REMOVE, e.getXmlAttributeUpdate("secure").getUninstallOperationType());
        assertFalse(s.getXmlElementUpdate("/config/log").isCreateOnInstall());
        assertEquals("/etc/other.xml", fs.getXmlFileUpdateSet("0000000000000000000000000000000d").getFilePath());
    }

    /**
     * Checks that an ASCII update set keeps its settings and the order of its install actions
     * after they are moved.
     */
    @Test
    public void asciiFileUpdateSetsWithEveryActionInOrder() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Ascii");
        IDimASCIIFileUpdateSet set = dim.getFileSystem().createASCIIFileUpdateSet(SET_UUID, "/etc/app.conf");
        set.setCommentChar("#");
        set.setBackupFile(false);
        set.setFileEncoding(ASCIIFileEncodingType.UTF_8);
        IDimASCIIFileUpdateSequence install = set.getInstallSequence();
        IDimASCIIAddTextAction add = install.createAddTextAction();
        add.setOperationType(ASCIIAddTextOperationType.ADD_LINE);
        add.setPositionType(ASCIIUpdatePositionType.AT_LAST_SEARCH_POSITION);
        add.addTextItem("port=80");
        add.addTextItem("host=a");
        IDimASCIISearchTextAction search = install.createSearchTextAction();
        search.setCaseSensitive(false);
        search.setOccurrenceFrequencyType(ASCIISearchOccurrenceFrequencyType.LAST);
        search.setReturnPositionType(ASCIISearchReturnPositionType.END_OF_LINE);
        search.setFailureReturnType(ASCIISearchFailureReturnType.NO_ACTION);
        search.addToken("[main]");
        IDimASCIIReplaceTextAction replace = install.createReplaceTextAction("debug=1");
        replace.setOperationType(ASCIIReplaceTextOperationType.REPLACE_TOKEN);
        replace.addNewTextItem("debug=0");
        IDimASCIIDeleteTextAction delete = install.createDeleteTextAction("obsolete");
        delete.setOperationType(ASCIIDeleteTextOperationType.DELETE_TOKEN);
        // Actions were created as add, search, replace, delete; moving search before add gives
        // search, add, replace, delete.
        install.moveBefore(search, add);
        // Moving replace last gives search, add, delete, replace, the order checked at indexes 0
        // to 3.
        install.moveLast(replace);
        // The uninstall sequence is separate and holds only this one action.
        set.getUninstallSequence().createDeleteTextAction("port=80");
        dim.getFileSystem().createASCIIFileUpdateSet("0000000000000000000000000000000c", "/etc/other.conf");

        IDimFileSystem fs = roundTrip(dim).getFileSystem();
        assertEquals(2, fs.getASCIIFileUpdateSets().length);
        IDimASCIIFileUpdateSet s = fs.getASCIIFileUpdateSet(SET_UUID);
        assertEquals("/etc/app.conf #", s.getFilePath() + " " + s.getCommentChar());
        assertFalse(s.isBackupFile());
        assertSame(ASCIIFileEncodingType.UTF_8, s.getFileEncoding());
        IDimASCIIFileUpdateAction[] actions = s.getInstallSequence().getActions();
        assertEquals(4, actions.length);
        // The casts rely on the moved order surviving the round trip; a wrong order would throw
        // ClassCastException.
        IDimASCIISearchTextAction st = (IDimASCIISearchTextAction) actions[0];
        assertFalse(st.isCaseSensitive());
        assertSame(ASCIISearchOccurrenceFrequencyType.LAST, st.getOccurrenceFrequencyType());
        assertSame(ASCIISearchReturnPositionType.END_OF_LINE, st.getReturnPositionType());
        assertSame(ASCIISearchFailureReturnType.NO_ACTION, st.getFailureReturnType());
        assertArrayEquals(new String[] {"[main]"}, st.getTokens());
        IDimASCIIAddTextAction at = (IDimASCIIAddTextAction) actions[1];
        assertSame(ASCIIAddTextOperationType.ADD_LINE, at.getOperationType());
        assertSame(ASCIIUpdatePositionType.AT_LAST_SEARCH_POSITION, at.getPositionType());
        assertArrayEquals(new String[] {"port=80", "host=a"}, at.getTextItems());
        IDimASCIIDeleteTextAction dt = (IDimASCIIDeleteTextAction) actions[2];
        assertEquals("obsolete", dt.getTextItem());
        assertSame(ASCIIDeleteTextOperationType.DELETE_TOKEN, dt.getOperationType());
        IDimASCIIReplaceTextAction rt = (IDimASCIIReplaceTextAction) actions[3];
        assertEquals("debug=1", rt.getOldTextItem());
        assertSame(ASCIIReplaceTextOperationType.REPLACE_TOKEN, rt.getOperationType());
        assertArrayEquals(new String[] {"debug=0"}, rt.getNewTextItems());
        assertEquals(1, s.getUninstallSequence().getActions().length);
        assertEquals("/etc/other.conf", fs.getASCIIFileUpdateSet("0000000000000000000000000000000c").getFilePath());
    }

    /**
     * A registry data set refers to a file; deleting that file must throw OpenReferenceException
     * with a message and leave the file and the reference in place.
     */
    @Test
    public void deletingAReferencedFileIsRefused() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("References");
        IDimFileSet files = dim.getFileSystem().createFileSet(SET_UUID);
        IDimFile reg = files.createFile(FILE_UUID, "app.reg");
        dim.getWindowsRegistry().createWindowsRegistryDataSet("0000000000000000000000000000000c", "app.reg")
            .setAssociatedFile(reg);
        try {
            files.deleteFile(reg);
            fail("a referenced file was deleted");
        } catch (OpenReferenceException expected) {
            assertTrue(expected.getMessage().length() > 0);
        }
        // After the refused delete, the file set still returns the same object.
        assertSame(reg, files.getFile(FILE_UUID));
        assertEquals("app.reg", roundTrip(dim).getWindowsRegistry()
            .getWindowsRegistryDataSet("0000000000000000000000000000000c").getAssociatedFile().getSourcePath());
    }
}
