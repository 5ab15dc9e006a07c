/*
 * Checks that a build variable and files whose source paths use $(NAME) survive a store and load,
 * and how resolveRelativePath expands such paths with stored, overridden or unknown variables.
 */
package com.installshield.dim;

import com.installshield.dim.factory.DimFactory;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.*;

public class SourcePathTest {
	@Test
	public void roundTripAndResolveBuildVariablePaths() throws Exception {
		DimFactory factory = new DimFactory();
		IDeveloperInstallationManifest dim = factory.createDim("paths");
		dim.createBuildVariable("SRC", "/work/src", "sources");
		IDimFileSet fileSet = dim.getFileSystem().createFileSet();
		fileSet.createFile("$(SRC)/a.jar");
		fileSet.createFile("$(SRC)/lib/b.jar");

		File file = File.createTempFile("paths", ".dim");
		file.deleteOnExit();
		factory.storeDim(dim, file.getPath());
		IDeveloperInstallationManifest loaded = factory.loadDim(file.getPath(), false);

		assertEquals("/work/src", loaded.getBuildVariable("SRC").getTestValue());
		IDimFile[] files = loaded.getFileSystem().getFileSets()[0].getFiles();
		assertEquals(2, files.length);
		// The test does not rely on the order of loaded files, so it picks the b.jar entry by its
		// ending.
		String path = files[0].getSourcePath().endsWith("b.jar") ? files[0].getSourcePath() : files[1].getSourcePath();
		assertEquals("$(SRC)/lib/b.jar", path);

		assertEquals(new File("/work/src/lib/b.jar").getPath(), loaded.resolveRelativePath(path));
		// The name and value arrays replace SRC with /opt for this call only, which gives
		// /opt/lib/b.jar instead of the stored test value.
		assertEquals(new File("/opt/lib/b.jar").getPath(),
			loaded.resolveRelativePath(path, new String[] {"SRC"}, new String[] {"/opt"}));
		IDeveloperInstallationManifest unsaved = factory.createDim("relative");
		unsaved.createBuildVariable("LIB", "lib", "relative");
		// $(LIB)/../b.jar expands to lib/../b.jar, and the expected b.jar shows that the ..
		// segment is collapsed, even on a manifest that was never saved.
		assertEquals("b.jar", unsaved.resolveRelativePath("$(LIB)/../b.jar"));
		try {
			loaded.resolveRelativePath("$(NONE)/c.jar");
			fail("an unknown variable resolved");
		} catch (DimException e) {
			// The message must quote the unknown variable's name.
			assertTrue(e.getMessage(), e.getMessage().indexOf("\"NONE\"") != -1);
		}
	}
}
