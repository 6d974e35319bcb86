/*
 * Checks that a snapshot version is kept whole as CURRENT_MC_VERSION, flagged as a snapshot, and
 * compared as 1.21 once its -beta.1 suffix is dropped.
 */
package me.velteren.groominglib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Runs alone, with {@code fabric.gameVersion} 1.21-beta.1.
 */
class SnapshotVersionTest {

    @Test
    void snapshotIsToldAndItsSuffixTrimmed() {
        assertEquals("1.21-beta.1", McVersionInterchange.CURRENT_MC_VERSION);
        assertTrue(McVersionInterchange.isSnapshotVersion());
        assertTrue(McVersionInterchange.isInVersionRange("1.21"));
    }
}
