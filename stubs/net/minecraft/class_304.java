// Stand-in for Minecraft's key binding: counts presses, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_304 {
    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }

    private final int keyCode;
    private int timesPressed;

    /**
     * Unlike the game, the translation key, type and category are dropped.
     */
    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.keyCode = keyCode;
    }

    /** Takes one counted press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public int keyCode() {
        return keyCode;
    }

    public void press() {
        timesPressed++;
    }
}
