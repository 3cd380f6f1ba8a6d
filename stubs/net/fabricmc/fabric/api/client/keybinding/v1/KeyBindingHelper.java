// Stand-in for Fabric API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

/**
 * The public BINDINGS list is this stub's own; Fabric exposes no list of registered bindings.
 */
public final class KeyBindingHelper {
    /** Every registered binding, for the host to route key presses to. */
    public static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.add(binding);
        return binding;
    }
}
