// Stand-in for Minecraft's text field widget, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public String method_1882() {
        return text;
    }

    /** Sets the text, cut to the maximum length; the changed listener hears of a change. */
    public void method_1852(String newText) {
        String cut = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
        // The game tells the listener even when the text is unchanged, but this stub does not.
        if (cut.equals(text)) return;
        text = cut;
        if (changedListener != null) changedListener.accept(text);
    }

    public void method_1863(Consumer<String> listener) {
        changedListener = listener;
    }

    @Override
    boolean click(int button) {
        return button == 0;
    }

    @Override
    void draw(class_332 context, int mouseX, int mouseY) {
        String shown = text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : "\"" + text + "\"";
        context.drawn.add("field " + message.getString() + " " + shown + " " + bounds());
    }
}
