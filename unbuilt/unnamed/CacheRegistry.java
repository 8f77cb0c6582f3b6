/*
 * Keeps AttributeHolder entries by string key and tears them all down at once.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CacheRegistry {

    public final HashMap<String, AttributeHolder> entries = new HashMap<>();

    /**
     * Closes all closeable values held by the individual entries, resets each entry
     * and empties the registry.
     */
    public final void closeAll() {
        for (AttributeHolder cache : entries.values()) {
            Map<String, Object> attributes = cache.attributes;
            if (attributes != null) {
                // Holds each attribute map's lock while iterating its values, so writers that lock
                // the same map cannot change it mid-loop.
                synchronized (attributes) {
                    for (Object value : cache.attributes.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException e) {
                                // An IOException ends the whole loop as a RuntimeException,
                                // leaving later values open, later entries unreset and the map
                                // uncleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            cache.reset();
        }
        entries.clear();
    }
}
