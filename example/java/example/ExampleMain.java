package example;

import me.velteren.groominglib.api.McVersionInterchange;

/**
 * Plays the host's part: first what Mixin does with a config's plugin, then what a dependent mod
 * does with the interchange. The running version comes from {@code -Dfabric.gameVersion=...}.
 */
public final class ExampleMain {

    private ExampleMain() {

    }

    public static void main(String[] args) throws ClassNotFoundException {
        ExampleMixinPlugin plugin = new ExampleMixinPlugin();
        // Mixin calls onLoad with the config's mixin package before any shouldApplyMixin, and the
        // same order is kept here.
        plugin.onLoad("example.mixin");
        System.out.println("mixin applies: " + plugin.shouldApplyMixin("net.minecraft.client.MinecraftClient", "example.mixin.ClientMixin"));
        // Throws ClassNotFoundException if no version package fits.
        System.out.println("compatible class: " + McVersionInterchange.getCompatibleClass("example", "Feature").getName());
        System.out.println("snapshot: " + McVersionInterchange.isSnapshotVersion());
    }
}
