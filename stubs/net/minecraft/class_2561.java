// Stand-in for Minecraft's text, written from the mod's calls; not part of the mod.
package net.minecraft;

public class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /** Plain text, formatting codes (§) kept as in the game. */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public String getString() {
        return string;
    }
}
