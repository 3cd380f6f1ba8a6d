// Stand-in for Minecraft's text renderer: every character 6 pixels wide, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_327 {
    /**
     * "ab§c" measures 12 here, whereas game glyph widths vary.
     */
    public int method_1727(String text) {
        return class_332.plain(text).length() * 6;
    }
}
