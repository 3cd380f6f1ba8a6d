// Stand-in for Minecraft's client player: inventory, chest armour and action-bar messages, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_746 {
    public final class_1723 field_7498 = new class_1723();
    private final class_1661 inventory = new class_1661();
    /** What is worn on the chest, the only equipment slot the mod reads. */
    public class_1799 chest = new class_1799(class_1802.field_8162);
    /** Messages sent to the player, for the host to print. */
    public final List<String> messages = new ArrayList<>();

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Every slot gives the chest stack here, unlike the game.
     */
    public class_1799 method_6118(class_1304 slot) {
        return chest;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "action bar: " : "chat: ") + class_332.plain(message.getString()));
    }
}
