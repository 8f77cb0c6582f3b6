/*
 * Holds a ConcurrentHashMap from Class to ValueParser; the map rejects null keys and null values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {
    public final ConcurrentHashMap<Class, ValueParser> factories = new ConcurrentHashMap();
}
