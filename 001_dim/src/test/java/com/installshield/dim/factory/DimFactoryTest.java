/*
 * Tests DimFactory's store, load and validate calls, and their failure paths, on real temporary
 * files. storeEveryEntity writes one object of each configurable kind so that schema validation
 * covers all of them. The tests then break the stored text with string replacements and expect
 * both validateDim and a validating loadDim to reject it. Failed stores and loads are checked for
 * the file path in the exception message and for getLastError keeping the failure.
 */
package com.installshield.dim.factory;

import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileSet;
import com.installshield.dim.IDimFileSystem;
import com.installshield.dim.IDimSecurityUpdateSet;
import com.installshield.dim.PlatformOSType;
import com.installshield.dim.WindowsLSAPrivilegeUpdateOperationType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class DimFactoryTest {
	/**
	 * Stores a manifest with one object of every kind of configurable entity and returns its text.
	 */
	private static String storeEveryEntity(DimFactory factory, File file) throws Exception {
		IDeveloperInstallationManifest dim = factory.createDim("every entity");
		dim.createPlatform("linux", PlatformOSType.LINUX);
		IDimFileSystem fs = dim.getFileSystem();
		IDimFileSet fileSet = fs.createFileSet();
		// The file gets a reference id and also serves as the target of the ASCII file update set
		// below.
		IDimFile file1 = fileSet.createFile("bin/app.exe");
		file1.setRefId("app");
		fs.createDeviceDriver("drivers/x.inf");
		fs.createDotNetAssembly("bin/app.dll").getInstallerClassInfo().getInstallerClassArguments().createInstallArgument("a", "1");
		fs.createWindowsService("svc", "bin/svc.exe");
		fs.createFileTypeAssociationSet().createFileTypeAssociation("abc").createVerb("open");
		fs.createASCIIFileUpdateSet(file1).getInstallSequence().createDeleteTextAction("old");
		fs.createXmlFileUpdateSet("/etc/app.xml").createXmlElementUpdate("/config").createXmlAttributeUpdate("on", "true");
		dim.getWindowsRegistry().createWindowsRegistryDataSet("app.reg");
		dim.getEnvironment().createEnvironmentVariableSet().createEnvironmentVariable("APP_HOME", "/opt/app");
		IDimSecurityUpdateSet security = dim.getSecurity().createSecurityUpdateSet();
		security.createUserAccount("user").setAuthority("HOST");
		security.createGroupAccount("group").setAuthority("HOST");
		security.createWindowsLSAPrivilegeUpdate("service", WindowsLSAPrivilegeUpdateOperationType.ADD_PRIVILEGES).setAuthority("HOST");
		dim.getDatabaseServers().createSQLScriptSet().createSQLScript("create.sql").createReplaceTextOperation("%DB%", "app");
		dim.getWebServers().createIISVirtualDirectorySet().createIISVirtualDirectory("app", "/var/www/app");
		// The manifest is written to the given file and its text is returned, so callers can make
		// broken copies by string replacement.
		factory.storeDim(dim, file.getPath());
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void storedManifestValidatesAndBrokenCopyDoesNot() throws Exception {
		DimFactory factory = new DimFactory();
		File file = File.createTempFile("every", ".dim");
		file.deleteOnExit();
		String xml = storeEveryEntity(factory, file);

		IDimValidationResult result = factory.validateDim(file.getPath());
		// The validation messages are the assertion text, so a failing run shows why the schema
		// rejected the file.
		assertTrue(Arrays.asList(result.getValidationMessages()).toString(), result.isValid());
		// Passing true validates while loading; the two counts confirm that the IIS and SQL
		// entities came back.
		IDeveloperInstallationManifest loaded = factory.loadDim(file.getPath(), true);
		assertEquals(1, loaded.getWebServers().getIISVirtualDirectorySets().length);
		assertEquals(1, loaded.getDatabaseServers().getSQLScriptSets()[0].getSQLScripts().length);

		// Replacing the linux OS value with plan9 must make the file invalid.
		Files.write(file.toPath(), xml.replace("os=\"linux\"", "os=\"plan9\"").getBytes(StandardCharsets.UTF_8));
		result = factory.validateDim(file.getPath());
		assertFalse(result.isValid());
		// The first message must start with a line position, so each error points into the file.
		assertTrue(result.getValidationMessages()[0], result.getValidationMessages()[0].startsWith("Error at line "));
		try {
			factory.loadDim(file.getPath(), true);
			fail("an invalid manifest loaded");
		} catch (DimParseException e) {
		}
	}

	@Test
	public void schemaAgreesWithTheReaderAndWriter() throws Exception {
		DimFactory factory = new DimFactory();
		File file = File.createTempFile("schema", ".dim");
		file.deleteOnExit();
		IDeveloperInstallationManifest dim = factory.createDim("Schema");
		// A non-ASCII code and name check that the stored text is encoded and read back without
		// loss, by both the validator and the loader.
		dim.createLanguage("caf\u00e9", "Caf\u00e9", null, null);
		dim.getFileSystem().createFileSet().setPermanent(true);
		dim.getSecurity().createSecurityUpdateSet().createUserAccount("user").setAuthority("HOST");
		factory.storeDim(dim, file.getPath());
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);

		IDimValidationResult result = factory.validateDim(file.getPath());
		assertTrue(Arrays.asList(result.getValidationMessages()).toString(), result.isValid());
		assertEquals("Caf\u00e9", factory.loadDim(file.getPath(), true).getLanguage("caf\u00e9").getName());

		// The three copies set the manifest name to a single space, write a boolean as 1 instead
		// of true, and drop the authority attribute; each must fail validation.
		String[] broken = { xml.replace(">Schema<", "> <"), xml.replace("permanent=\"true\"", "permanent=\"1\""),
				xml.replace("authority=\"HOST\"", "") };
		for (int i = 0; i < broken.length; i++) {
			// This confirms that each replacement actually matched; otherwise the next check would
			// test an unchanged file.
			assertFalse(broken[i].equals(xml));
			Files.write(file.toPath(), broken[i].getBytes(StandardCharsets.UTF_8));
			assertFalse(broken[i], factory.validateDim(file.getPath()).isValid());
		}
	}

	@Test
	public void storingBelowAPlainFileFails() throws Exception {
		DimFactory factory = new DimFactory();
		File plain = File.createTempFile("plain", ".txt");
		plain.deleteOnExit();
		try {
			// The parent of this path is a regular file, so the path cannot be created and
			// storeDim must throw a DimWriteException whose message names child.dim.
			factory.storeDim(factory.createDim("x"), new File(plain, "child.dim").getPath());
			fail("a manifest was stored below a plain file");
		} catch (DimWriteException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("child.dim") != -1);
		}
		// The factory also keeps the failure, which getLastError returns afterwards.
		assertTrue(factory.getLastError() instanceof DimWriteException);
	}

	@Test
	public void loadingAMissingFileReportsItsPath() {
		DimFactory factory = new DimFactory();
		// A relative path under a folder the test expects not to exist; the thrown message and
		// getLastError must both contain it.
		String path = new File("no-such-dir", "missing.dim").getPath();
		try {
			factory.loadDim(path, false);
			fail("a missing file loaded");
		} catch (DimParseException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf(path) != -1);
		}
		assertTrue(factory.getLastError().getMessage().indexOf(path) != -1);
	}
}
