// Stand-in for Minecraft's slot action types, written from the mod's calls; not part of the mod.
package net.minecraft;

/**
 * Only the swap action exists here; Minecraft's enum also has pickup, quick move and others.
 */
public enum class_1713 {
    /** Swaps a container slot with the hotbar slot given as the button. */
    field_7791
}
