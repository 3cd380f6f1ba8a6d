// Stand-in for Fabric API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.fabric.api.datagen.v1;

/** The mod adds no providers to it, so it holds nothing. */
public final class FabricDataGenerator {
}
