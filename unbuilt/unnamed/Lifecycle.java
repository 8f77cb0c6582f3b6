/*
 * Lifecycle states and events as enums, with State declared from DESTROYED, the lowest, to
 * RESUMED, the highest.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {

    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * Compares declaration order, so STARTED.isAtLeast(CREATED) is true, and DESTROYED is at
         * least only itself.
         */
        public boolean isAtLeast(State state) {
            return this.compareTo(state) >= 0;
        }
    }

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY;
    }

    AtomicReference<Object> mInternalScopeRef = new AtomicReference<>();

    public abstract void a(dc observer);
}
