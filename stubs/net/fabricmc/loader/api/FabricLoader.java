/*
 * Stand-in for Fabric Loader, which loads this library in the game and is served by no registry
 * reachable here. It holds only what the library calls, and is left out of the packaged jar.
 */
package net.fabricmc.loader.api;

import java.util.Optional;

/**
 * The loader's view of the running game. The "minecraft" container reports the version given by
 * the system property {@code fabric.gameVersion}; without it there is no such container.
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {

    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        String gameVersion = System.getProperty("fabric.gameVersion");
        // Unlike Fabric Loader, every id but minecraft gives empty.
        if (!"minecraft".equals(id) || gameVersion == null) {
            return Optional.empty();
        }
        // container -> metadata -> version -> its text
        ModContainer minecraft = () -> () -> () -> gameVersion;
        return Optional.of(minecraft);
    }
}
