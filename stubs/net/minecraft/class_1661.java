// Stand-in for Minecraft's player inventory: slots 0-8 are the hotbar, 9-35 the main inventory, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.Arrays;

/**
 * Holds only the 36 main slots, so an index from 36 up throws here; Minecraft's inventory keeps
 * armour and offhand stacks there.
 */
public final class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        Arrays.fill(stacks, new class_1799(class_1802.field_8162));
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void set(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
