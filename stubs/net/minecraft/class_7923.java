// Stand-in for Minecraft's registries: a short fixed list of vanilla items, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // Vanilla ids not listed here resolve to air.
        for (String id : new String[] {"air", "diamond_sword", "diamond_pickaxe", "iron_axe", "bow", "arrow", "shield",
                "torch", "cobblestone", "oak_planks", "water_bucket", "ender_pearl", "firework_rocket", "bread",
                "cooked_beef", "golden_apple", "elytra", "iron_chestplate", "diamond_chestplate"}) {
            field_41178.register("minecraft:" + id, new class_1792());
        }
    }
}
