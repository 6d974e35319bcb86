/*
 * Checks, under the running version 1.20.4, that a versioned mixin plugin applies its mixins and
 * logs its package setup only when its range holds that version.
 */
package me.velteren.groominglib.api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AbstractVersionedMixinPluginTest {

    /**
     * Builds an anonymous subclass with the given bounds, so each case needs no named plugin
     * class.
     */
    private static AbstractVersionedMixinPlugin plugin(String earlier, String later) {
        return new AbstractVersionedMixinPlugin() {
            @Override
            protected String earlierVersion() {
                return earlier;
            }

            @Override
            protected String laterVersion() {
                return later;
            }
        };
    }

    @Test
    void configAppliesAndLogsOnlyInRange() throws Exception {
        AbstractVersionedMixinPlugin inRange = plugin("1.20", "1.20.6");
        AbstractVersionedMixinPlugin outOfRange = plugin("1.19", "1.19.4");
        // Each plugin gets its own package name so the log check can tell the two apart.
        inRange.onLoad("test.inrange");
        outOfRange.onLoad("test.outofrange");

        assertTrue(inRange.shouldApplyMixin("a.Target", "test.inrange.TargetMixin"));
        assertFalse(outOfRange.shouldApplyMixin("a.Target", "test.outofrange.TargetMixin"));
        String log = McVersionInterchangeTest.log();
        assertTrue(log.contains("[GroomingLib/VersionedMixinPlugin] [1.20.4] Setting up mixin package 'test.inrange'"), log);
        // The whole log is searched, so neither call on the out-of-range plugin may write anything
        // naming its package.
        assertFalse(log.contains("test.outofrange"), log);
    }
}
