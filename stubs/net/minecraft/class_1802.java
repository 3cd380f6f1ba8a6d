// Stand-in for Minecraft's item list, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_1802 {
    /** Air: what an empty stack holds. */
    public static final class_1792 field_8162 = class_7923.field_41178.method_63535(class_2960.method_60654("minecraft:air"));
}
