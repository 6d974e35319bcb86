/*
 * Tests McVersionInterchange against the running version 1.20.4: the current version and snapshot
 * flag, the lookup of the nearest older mcX_Y_Z package that holds a class, the patch step-down,
 * range checks and their error report. Logging checks read the file back through log().
 */
package me.velteren.groominglib.api;

import static me.velteren.groominglib.api.McVersionInterchange.decrementPatch;
import static me.velteren.groominglib.api.McVersionInterchange.getCompatibleClass;
import static me.velteren.groominglib.api.McVersionInterchange.isInVersionRange;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.util.VersionNumber;

/**
 * Runs with {@code fabric.gameVersion} 1.20.4, the log going to the file Surefire names.
 */
class McVersionInterchangeTest {

    /**
     * Base package of the mc1_16_5 and mc1_20_2 test Feature classes.
     */
    private static final String BASE = "me.velteren.groominglib.api.testmod";

    static String log() throws IOException {
        // Reads the whole log file as UTF-8, so checks see every line written to it so far.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("org.apache.logging.log4j.simplelog.logFile"))), StandardCharsets.UTF_8);
    }

    @Test
    void currentVersionIsReadFromLoader() {
        assertEquals("1.20.4", McVersionInterchange.CURRENT_MC_VERSION);
        assertFalse(McVersionInterchange.isSnapshotVersion());
    }

    @Test
    void compatibleClassComesFromNearestOlderPackage() throws ClassNotFoundException {
        // 1.20.4 has no package of its own, so the nearest older one, mc1_20_2, is used.
        assertEquals(BASE + ".mc1_20_2.Feature", getCompatibleClass(BASE, "Feature").getName());
    }

    @Test
    void fallbackCrossesMinorAndMajorVersions() throws ClassNotFoundException {
        // From 1.19.2 the match lies across minor versions in mc1_16_5; from 26.1 it lies across
        // the major version in mc1_20_2.
        assertEquals(BASE + ".mc1_16_5.Feature", getCompatibleClass(BASE, "Feature", "mc", VersionNumber.parse("1.19.2")).getName());
        assertEquals(BASE + ".mc1_20_2.Feature", getCompatibleClass(BASE, "Feature", "mc", VersionNumber.parse("26.1")).getName());
    }

    @Test
    void walkEndsInClassNotFoundException() {
        assertThrows(ClassNotFoundException.class, () -> getCompatibleClass(BASE, "Feature", "mc", VersionNumber.parse("1.14.4")));
    }

    @Test
    void emptyPrefixIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> getCompatibleClass(BASE, "Feature", ""));
    }

    @Test
    void resolvedClassIsLoggedOnce() throws Exception {
        getCompatibleClass(BASE, "Feature");
        getCompatibleClass(BASE, "Feature");
        String line = "[GroomingLib/Interchange] [1.20.4] groomed class '" + BASE + ".mc1_20_2.Feature'";
        // With limit -1 trailing empty pieces are kept, so pieces minus one counts occurrences
        // exactly; two lookups must leave one line.
        assertEquals(1, log().split(Pattern.quote(line), -1).length - 1);
    }

    @Test
    void decrementPatchStepsDown() throws ClassNotFoundException {
        assertEquals("1.20.2", decrementPatch(VersionNumber.parse("1.20.3")).toString());
        assertEquals("1.19.4", decrementPatch(VersionNumber.parse("1.20")).toString());
        // Below a patch of zero the step goes to the previous minor's last patch, e.g. 1.20 to
        // 1.19.4 and 26.1 to 1.21.11.
        assertEquals("1.21.11", decrementPatch(VersionNumber.parse("26.1")).toString());
    }

    @Test
    void versionRangeChecksOneVersionOrRange() {
        assertTrue(isInVersionRange("1.20.4"));
        assertFalse(isInVersionRange("1.20.3"));
        assertTrue(isInVersionRange("1.20", "1.20.6"));
        assertFalse(isInVersionRange("1.20.5", "1.21"));
    }

    @Test
    void rangeBoundsAreInclusiveAndSnapshotSuffixesTrimmed() {
        assertTrue(isInVersionRange("1.20.4", "1.20.6"));
        assertTrue(isInVersionRange("1.19", "1.20.4"));
        // Suffixes such as -pre1 and -rc.1 are dropped, so the bounds compare as 1.20 and 1.20.4.
        assertTrue(isInVersionRange("1.20-pre1", "1.20.4-rc.1"));
    }

    @Test
    void everyBadVersionIsReportedInOneException() {
        // Both bad bounds must be named in the one message, not just the first.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> isInVersionRange("one", "two"));
        assertTrue(ex.getMessage().contains("earlier version: 'one'"), ex.getMessage());
        assertTrue(ex.getMessage().contains("later version: 'two'"), ex.getMessage());
    }
}
