// Stand-in for the Fabric Loader API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
