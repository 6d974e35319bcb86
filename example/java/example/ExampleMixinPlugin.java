package example;

import me.velteren.groominglib.api.AbstractVersionedMixinPlugin;

/**
 * An example mod's mixin config plugin: its mixins apply on Minecraft 1.20 to 1.20.6.
 */
public class ExampleMixinPlugin extends AbstractVersionedMixinPlugin {

    @Override
    protected String earlierVersion() {
        // Both bounds are inclusive, so 1.20 and 1.20.6 themselves apply.
        return "1.20";
    }

    @Override
    protected String laterVersion() {
        return "1.20.6";
    }
}
