// Stand-in for Minecraft's button widget and its builder, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_4185 extends Widget {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;
        private class_7919 tooltip;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }

    private final class_4241 onPress;
    private final class_7919 tooltip;

    private class_4185(class_7840 builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        onPress = builder.onPress;
        tooltip = builder.tooltip;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    boolean click(int button) {
        // Any left click presses the button in this stub, with no active or visible check and no
        // click sound, unlike Minecraft, whose button ignores clicks while inactive or hidden and
        // plays a sound when pressed.
        if (button != 0) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    void draw(class_332 context, int mouseX, int mouseY) {
        context.drawn.add("button \"" + class_332.plain(message.getString()) + "\" " + bounds());
        if (tooltip != null && contains(mouseX, mouseY)) {
            context.drawn.add("tooltip \"" + tooltip.text.getString() + "\"");
        }
    }
}
