/*
 * Builds manifests around their top-level parts (info and meta tags, condition sets, languages,
 * platforms, runtime and build variables, dependencies), passes them through roundTrip and checks
 * every value on the returned manifest. Conditions that point at languages or platforms must come
 * back as the very objects the manifest's lookups return. Two tests also check that a null
 * operator and a rename onto an id already in use are refused without changing anything. One test
 * deletes conditions, sets, a platform and a language in an order that leaves all three
 * collections empty.
 */
package com.installshield.dim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Round trips of the manifest's own parts: info, conditions, languages, platforms, variables and
 * dependencies.
 */
public class ManifestCoreRoundTripTest extends RoundTripTestBase {

    @Test
    public void infoMetaTagsAndUuid() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Sample");
        // A mixed-case uuid; the check expects exactly this text back, with the case kept.
        dim.setUuid("0123456789abcdef0123456789ABCDEF");
        IDimInfo info = dim.getInfo();
        info.setVersion("1", "2", "3", "4");
        info.setDescription("A sample");
        info.setAuthor("Author");
        info.setCompany("Company");
        info.setComments("Notes");
        info.createMetaInfo("keywords", "a b");
        // The three-argument form adds a description, checked only on this entry.
        info.createMetaInfo("license", "free", "terms");

        IDimInfo back = roundTrip(dim).getInfo();
        assertEquals("0123456789abcdef0123456789ABCDEF", back.getDim().getUuid());
        assertEquals("Sample", back.getName());
        IDimVersion v = back.getVersion();
        assertEquals("1.2.3.4", v.getMajor() + "." + v.getMinor() + "." + v.getBuild() + "." + v.getRevision());
        assertEquals("A sample|Author|Company|Notes",
                     back.getDescription() + "|" + back.getAuthor() + "|" + back.getCompany() + "|" + back.getComments());
        assertEquals(2, back.getMetaInfos().length);
        assertEquals("a b", back.getMetaInfo("keywords").getValue());
        assertEquals("free", back.getMetaInfo("license").getValue());
        assertEquals("terms", back.getMetaInfo("license").getDescription());
    }

    @Test
    public void conditionSetsWithEachConditionAndTheirDeletion() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Conditions");
        // Arguments are id, name, country and variant; the language and platform are then
        // referenced by conditions.
        IDimLanguage lang = dim.createLanguage("en_US", "en", "US", null);
        IDimPlatform platform = dim.createPlatform("linux", PlatformOSType.LINUX);
        IDimConditionSet set = dim.createConditionSet("all", ConditionOperatorType.AND, "every one");
        set.createTargetPathExistsCondition("path", "/opt/app");
        set.createTargetLanguageCondition("lang", lang);
        set.createTargetPlatformComparisonCondition("plat", platform)
            .setOperatorType(PlatformComparisonOperatorType.GREATER_THAN_OR_EQUAL_TO);
        IDimStringComparisonCondition str = set.createStringComparisonCondition("str", "$(A)", "b");
        str.setCaseSensitive(false);
        str.setOperatorType(StringComparisonOperatorType.NOT_EQUAL);
        dim.createConditionSet("any", ConditionOperatorType.OR).createTargetLanguageCondition("lang2", lang);
        // A null operator must throw IllegalArgumentException; the set's AND operator is checked
        // after the round trip.
        try {
            set.setConditionOperatorType(null);
            fail("a null operator was accepted");
        } catch (IllegalArgumentException expected) {
        }

        IDeveloperInstallationManifest back = roundTrip(dim);
        IDimConditionSet all = back.getConditionSet("all");
        assertSame(ConditionOperatorType.AND, all.getConditionOperatorType());
        assertEquals("every one", all.getComments());
        assertEquals(4, all.getConditions().length);
        assertEquals("/opt/app", ((IDimTargetPathExistsCondition) all.getCondition("path")).getTargetPath());
        // The language condition must point at the same object that getLanguage returns on the
        // loaded manifest.
        assertSame(back.getLanguage("en_US"), ((IDimTargetLanguageCondition) all.getCondition("lang")).getLanguage());
        IDimTargetPlatformComparisonCondition plat = (IDimTargetPlatformComparisonCondition) all.getCondition("plat");
        assertSame(back.getPlatform("linux"), plat.getPlatform());
        assertSame(PlatformComparisonOperatorType.GREATER_THAN_OR_EQUAL_TO, plat.getOperatorType());
        IDimStringComparisonCondition s = (IDimStringComparisonCondition) all.getCondition("str");
        assertEquals("$(A)=b", s.getSourceText() + "=" + s.getCompareText());
        assertFalse(s.isCaseSensitive());
        assertSame(StringComparisonOperatorType.NOT_EQUAL, s.getOperatorType());
        assertSame(ConditionOperatorType.OR, back.getConditionSet("any").getConditionOperatorType());

        // Deleting conditions and condition sets releases the language and platform.
        all.deleteCondition(plat);
        // The platform is deleted only after the platform condition that referred to it, and the
        // language only after both condition sets using it are gone.
        back.deletePlatform(back.getPlatform("linux"));
        back.deleteConditionSet(all);
        back.deleteConditionSet(back.getConditionSet("any"));
        back.deleteLanguage(back.getLanguage("en_US"));
        // The lengths are never negative, so a sum of 0 means every collection is empty.
        assertEquals(0, back.getLanguages().length + back.getPlatforms().length + back.getConditionSets().length);
    }

    @Test
    public void languagesAndPlatforms() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Targets");
        dim.createLanguage("de_DE", "de", "DE", "euro", "German");
        // A language with null country and variant still round trips, by its name.
        dim.createLanguage("fr", "fr", null, null);
        IDimPlatform win = dim.createPlatform("win64", PlatformOSType.WINDOWS);
        win.setOSMajorVersion("10");
        win.setOSMinorVersion("0");
        win.setOSBuildNumber("19041");
        win.setOSServicePack("SP1");
        win.setArchitectureType(PlatformArchitectureType.AMD64);
        win.setDisplayName("Windows 10");
        win.setComments("desktop");
        dim.createPlatform("sol", PlatformOSType.SOLARIS);

        IDeveloperInstallationManifest back = roundTrip(dim);
        assertEquals(2, back.getLanguages().length);
        IDimLanguage de = back.getLanguage("de_DE");
        assertEquals("de|DE|euro|German", de.getName() + "|" + de.getCountry() + "|" + de.getVariant() + "|" + de.getComments());
        assertEquals("fr", back.getLanguage("fr").getName());
        assertEquals(2, back.getPlatforms().length);
        IDimPlatform p = back.getPlatform("win64");
        assertSame(PlatformOSType.WINDOWS, p.getOSType());
        assertEquals("10.0.19041 SP1", p.getOSMajorVersion() + "." + p.getOSMinorVersion() + "." + p.getOSBuildNumber() + " " + p.getOSServicePack());
        assertSame(PlatformArchitectureType.AMD64, p.getArchitectureType());
        assertEquals("Windows 10|desktop", p.getDisplayName() + "|" + p.getComments());
        assertSame(PlatformOSType.SOLARIS, back.getPlatform("sol").getOSType());
    }

    /**
     * Renaming a language onto an id already in use must throw DuplicateKeyException with this
     * exact message and leave both languages as they were.
     */
    @Test
    public void renamingOntoATakenIdIsRefused() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Rename");
        IDimLanguage de = dim.createLanguage("de", "German", null, null);
        dim.createLanguage("it", "Italian", null, null);
        try {
            de.setId("it");
            fail("a language was renamed onto a taken id");
        } catch (DuplicateKeyException e) {
            assertEquals("The value \"it\" given for id is already in use.", e.getMessage());
        }
        assertEquals("German", dim.getLanguage("de").getName());
        assertEquals("Italian", dim.getLanguage("it").getName());
    }

    @Test
    public void runtimeVariablesAndGeneratedBuildVariables() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Variables");
        // With prefix OUT the first call creates build variable OUT0 with test value
        // /elsewhere/out; the second call, with no prefix, reuses OUT0 and climbs with ../, so
        // only one build variable exists after the round trip.
        assertEquals("$(OUT0)/b.bin", dim.generateRelativePath("/elsewhere/out/b.bin", true, "OUT"));
        assertEquals("$(OUT0)/../lib/a.jar", dim.generateRelativePath("/elsewhere/lib/a.jar", false, null));
        dim.createRuntimeVariable("INSTALL_DIR", "/opt/app");
        // The value keeps $(INSTALL_DIR) as literal text, as the check after loading shows.
        dim.createRuntimeVariable("LOG_DIR", "$(INSTALL_DIR)/log", "logs");

        IDeveloperInstallationManifest back = roundTrip(dim);
        assertEquals(1, back.getBuildVariables().length);
        assertEquals("/elsewhere/out", back.getBuildVariable("OUT0").getTestValue());
        assertEquals(2, back.getRuntimeVariables().length);
        assertEquals("/opt/app", back.getRuntimeVariable("INSTALL_DIR").getValue());
        assertEquals("$(INSTALL_DIR)/log", back.getRuntimeVariable("LOG_DIR").getValue());
        assertEquals("logs", back.getRuntimeVariable("LOG_DIR").getDescription());
    }

    @Test
    public void dimDependencies() throws Exception {
        IDeveloperInstallationManifest dim = factory.createDim("Dependencies");
        // One dependency is built with an id and a uuid and the other with only a uuid, so 2 come
        // back.
        IDimDimDependency dep = dim.createDimDependency("core", "00112233445566778899aabbccddeeff");
        dep.setName("Core");
        dep.setMinimumDimVersion("2", "1", "7");
        dim.createDimDependency("ffeeddccbbaa99887766554433221100");

        IDeveloperInstallationManifest back = roundTrip(dim);
        assertEquals(2, back.getDependencies().length);
        // getDependency returns a more general type, so a cast is needed to read the
        // manifest-specific fields.
        IDimDimDependency core = (IDimDimDependency) back.getDependency("core");
        assertEquals("00112233445566778899aabbccddeeff", core.getDimUuid());
        assertEquals("Core", core.getName());
        // The relationship was never set, so REQUIRES is the value that comes back.
        assertSame(DependencyRelationshipType.REQUIRES, core.getRelationshipType());
        IDimVersion v = core.getMinimumDimVersion();
        assertEquals("2.1.7", v.getMajor() + "." + v.getMinor() + "." + v.getBuild());
    }
}
