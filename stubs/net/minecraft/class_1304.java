// Stand-in for Minecraft's equipment slots, written from the mod's calls; not part of the mod.
package net.minecraft;

/**
 * Only the chest slot exists here; Minecraft's enum also has the hands and the other armour slots.
 */
public enum class_1304 {
    /** The chest slot. */
    field_6174
}
