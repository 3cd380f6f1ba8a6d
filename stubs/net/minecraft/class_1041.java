// Stand-in for Minecraft's window, sized in scaled pixels, written from the mod's calls; not part of the mod.
package net.minecraft;

/**
 * Fixed at 427x240 unless GameHost resizes it; in Minecraft the size follows the window and the
 * GUI scale.
 */
public final class class_1041 {
    int width = 427;
    int height = 240;

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}
