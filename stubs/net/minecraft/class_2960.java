// Stand-in for Minecraft's identifier (namespace:path), written from the mod's calls; not part of the mod.
package net.minecraft;

public final class class_2960 {
    private final String id;

    private class_2960(String id) {
        this.id = id;
    }

    /** Parses "namespace:path" (the namespace defaults to minecraft); a character outside [a-z0-9_.-] (and / in the path) throws. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid identifier: " + id);
        }
        return new class_2960(namespace + ":" + path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 that && that.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
