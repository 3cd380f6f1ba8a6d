// Stand-in for Minecraft's client interaction manager: slot clicks act at once, written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_636 {
    /**
     * SWAP exchanges a container slot of the player's container (9-35 main inventory, 36-44 hotbar 0-8)
     * with the hotbar slot given as the button. Other actions do nothing here.
     */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        // Only SWAP acts here, whereas the game carries out every action.
        if (action != class_1713.field_7791 || syncId != player.field_7498.field_7763) return;
        int index;
        if (slot >= 36 && slot <= 44) index = slot - 36;
        else if (slot >= 9 && slot <= 35) index = slot;
        else return;
        class_1661 inventory = player.method_31548();
        class_1799 held = inventory.method_5438(button);
        inventory.set(button, inventory.method_5438(index));
        inventory.set(index, held);
    }
}
