// Stand-in for Minecraft's item stack (its count is not modelled), written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    /** The name made from the id: minecraft:diamond_sword gives "Diamond Sword". */
    public class_2561 method_7964() {
        // Minecraft takes the name from the language files instead, so a name there can differ
        // from this one built from the id.
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(item).toString().replaceFirst(".*:", "").split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    @Override
    public String toString() {
        return method_7960() ? "-" : class_7923.field_41178.method_10221(item).toString();
    }
}
