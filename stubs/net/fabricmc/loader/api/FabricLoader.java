// Stand-in for the Fabric Loader API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("run");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Set by the host: the game folder whose config/ the mod writes to. */
    public void setGameDir(Path dir) {
        gameDir = dir;
    }
}
