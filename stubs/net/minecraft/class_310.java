// Stand-in for Minecraft's game client: one player, one window, the open screen, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_310 {
    private static class_310 instance;
    public final class_746 field_1724 = new class_746();
    public final class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    /** Made by the host; the newest client is the game's one. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Closes the open screen (its removed() runs), then opens and inits the new one, if any. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.open(this, window.width, window.height);
    }

    /** Resizes the window; an open screen is laid out again. */
    public void resize(int width, int height) {
        window.width = width;
        window.height = height;
        if (field_1755 != null) field_1755.open(this, width, height);
    }
}
