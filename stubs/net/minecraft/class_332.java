// Stand-in for Minecraft's draw context: records what is drawn as lines, formatting codes left out, text whose ARGB colour has no alpha left out as the game does, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    /** What was drawn, in order, for the host to print. */
    public final List<String> drawn = new ArrayList<>();

    /** Text as a player reads it: formatting codes (§ and the character after it) left out. */
    static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    private void text(String text, int x, int y, String how, int color) {
        if (color >>> 24 != 0) drawn.add("text \"" + plain(text) + "\" " + how + " " + x + "," + y);
    }

    /**
     * Corners are recorded as given, whereas the game swaps reversed corners before filling.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        text(text, centerX, y, "centred on", color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        text(text.getString(), centerX, y, "centred on", color);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        text(text, x, y, "at", color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        text(text.getString(), x, y, "at", color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }
}
