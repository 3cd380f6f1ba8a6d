// Stand-in for Minecraft's mouse click (position and button: 0 left, 1 right), written from the mod's calls; not part of the mod.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() {
        return button;
    }
}
