/*
 * Builds a small manifest in memory, writes it to the path from the first argument or to
 * "example.dim", then validates the written file, loads it back and prints what was read. Storing
 * must come first, because validation and loading both work from the file at that path and not
 * from the in-memory object. The printout shows the name, uuid and version, the first language and
 * platform, each file set with its files and their resolved source paths, and the variables of the
 * first environment variable set.
 */
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimEnvironmentVariable;
import com.installshield.dim.IDimEnvironmentVariableSet;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileSet;
import com.installshield.dim.PlatformOSType;
import com.installshield.dim.factory.DimFactory;
import com.installshield.dim.factory.IDimValidationResult;

/**
 * Creates a manifest with a few objects, stores it to the file named by the
 * first argument, validates it, loads it back and prints what it read.
 */
public class DimExample {
	public static void main(String[] args) throws Exception {
		// With no arguments the manifest goes to example.dim in the working directory.
		String path = (args.length > 0 ? args[0] : "example.dim");
		DimFactory factory = new DimFactory();

		IDeveloperInstallationManifest dim = factory.createDim("Example");
		dim.getInfo().setVersion("1", "2");
		dim.getInfo().setAuthor("Example author");
		dim.createLanguage("en", "English", "US", null);
		dim.createPlatform("linux", PlatformOSType.LINUX);
		// The file sources created below begin with $(SRC), which names this build variable, and
		// "/work/src" is its test value.
		dim.createBuildVariable("SRC", "/work/src", "Where the sources lie");
		IDimFileSet fileSet = dim.getFileSystem().createFileSet();
		fileSet.setConfigurationSetName("Program files");
		fileSet.setTargetLocation("$(INSTALL_DIR)/lib");
		fileSet.createFile("$(SRC)/app.jar");
		fileSet.createFile("$(SRC)/util.jar");
		IDimEnvironmentVariableSet environment = dim.getEnvironment().createEnvironmentVariableSet();
		environment.createEnvironmentVariable("APP_HOME", "$(INSTALL_DIR)");
		// Validation and loading both read this file, so they only see what was stored here.
		factory.storeDim(dim, path);
		System.out.println("Stored " + path);

		IDimValidationResult result = factory.validateDim(path);
		System.out.println("Valid: " + result.isValid());
		String[] messages = result.getValidationMessages();
		for (int i = 0; i < messages.length; i++) {
			System.out.println("  " + messages[i]);
		}

		IDeveloperInstallationManifest loaded = factory.loadDim(path, true);
		System.out.println("Loaded " + loaded.getInfo().getName() + " " + loaded.getUuid()
			+ ", version " + loaded.getInfo().getVersion().getMajor() + "." + loaded.getInfo().getVersion().getMinor());
		// Indexing [0] relies on the one language and one platform created above coming back from
		// the file; an empty array would throw.
		System.out.println("Language: " + loaded.getLanguages()[0].getId() + ", platform: " + loaded.getPlatforms()[0].getId());
		IDimFileSet[] fileSets = loaded.getFileSystem().getFileSets();
		for (int i = 0; i < fileSets.length; i++) {
			System.out.println("File set " + fileSets[i].getConfigurationSetName() + " -> " + fileSets[i].getTargetLocation());
			IDimFile[] files = fileSets[i].getFiles();
			for (int j = 0; j < files.length; j++) {
				// Prints each stored source path next to the form the loaded manifest resolves it
				// to.
				System.out.println("  " + files[j].getSourcePath() + " = " + loaded.resolveRelativePath(files[j].getSourcePath()));
			}
		}
		// Reads only the first environment variable set, which is the one created above.
		IDimEnvironmentVariable[] variables = loaded.getEnvironment().getEnvironmentVariableSets()[0].getEnvironmentVariables();
		for (int i = 0; i < variables.length; i++) {
			System.out.println("Environment " + variables[i].getName() + "=" + variables[i].getValue());
		}
	}
}
