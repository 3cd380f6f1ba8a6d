// Stand-in for Minecraft's player screen handler, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_1723 {
    /** The id of the player's own container. */
    public final int field_7763 = 0;
}
