// Stand-in for Minecraft's item, written from the mod's calls; not part of the mod.
package net.minecraft;

/** An item is known by its id in the item registry (class_7923.field_41178). */
public final class class_1792 {
}
