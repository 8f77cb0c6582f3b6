/*
 * AtomicInteger base satisfying OfferSink, whose offer always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UnofferableAtomicInteger<T> extends AtomicInteger implements OfferSink<T> {
    @Override public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
