package com.installshield.dim;

import com.installshield.dim.factory.DimFactory;

import java.io.File;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Stores a manifest to a temporary file and loads it back without validation.
 */
public abstract class RoundTripTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected final DimFactory factory = new DimFactory();

    protected IDeveloperInstallationManifest roundTrip(IDeveloperInstallationManifest dim) throws Exception {
        String path = new File(tmp.getRoot(), "manifest.dim").getPath();
        factory.storeDim(dim, path);
        return factory.loadDim(path, false);
    }
}
