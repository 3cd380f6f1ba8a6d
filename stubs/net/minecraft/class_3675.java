// Stand-in for Minecraft's input types, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        /** A keyboard key. */
        field_1668
    }
}
