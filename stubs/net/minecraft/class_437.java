// Stand-in for Minecraft's screen: widgets, clicks routed to the widget under the mouse, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    private final List<Widget> children = new ArrayList<>();
    private Widget focused;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** Called by the client when the screen opens or the window is resized. */
    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : children) widget.draw(context, mouseX, mouseY);
    }

    /** The first widget under the mouse that takes the click gets the focus. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (Widget widget : List.copyOf(children)) {
            if (widget.contains(click.comp_4798(), click.comp_4799()) && widget.click(click.method_74245())) {
                if (children.contains(widget)) focused = widget;
                return true;
            }
        }
        return false;
    }

    /**
     * This is always false here, whereas the game passes the scroll to the hovered child.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25432() {
    }

    public String title() {
        return field_22785.getString();
    }

    /** The text field last clicked, if it is still on the screen. */
    public class_342 focusedField() {
        return focused instanceof class_342 field ? field : null;
    }
}
