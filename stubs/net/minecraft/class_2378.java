// Stand-in for Minecraft's registry, here the item registry with a default (air) for unknown ids, written from the mod's calls; not part of the mod.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /** The first entry registered is the default. */
    void register(String id, T value) {
        entries.put(class_2960.method_60654(id), value);
    }

    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return entries.keySet().iterator().next();
    }

    public T method_63535(class_2960 id) {
        T value = entries.get(id);
        return value != null ? value : entries.values().iterator().next();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
