// Stand-in for the widget base that Minecraft's buttons and text fields share; not part of the mod.
package net.minecraft;

public abstract class Widget {
    final int x, y, width, height;
    final class_2561 message;

    Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    String bounds() {
        return x + "," + y + " " + width + "x" + height;
    }

    /** Handles a click inside the bounds; true when it was taken. */
    abstract boolean click(int button);

    abstract void draw(class_332 context, int mouseX, int mouseY);
}
