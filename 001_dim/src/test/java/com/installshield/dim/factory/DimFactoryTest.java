package com.installshield.dim.factory;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.*;

public class DimFactoryTest {
	@Test
	public void loadingAMissingFileReportsItsPath() {
		DimFactory factory = new DimFactory();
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
