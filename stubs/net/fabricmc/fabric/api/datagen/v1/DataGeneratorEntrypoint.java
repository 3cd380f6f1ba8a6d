// Stand-in for Fabric API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
