// Stand-in for Fabric API (not on Maven Central), written from the mod's calls; not part of the mod.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Fabric's events give callers an invoker, not their listeners; here the list is live and mutable,
 * and GameHost clears it on each start.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered callbacks, in order, for the host to call. */
    public List<T> listeners() {
        return listeners;
    }
}
