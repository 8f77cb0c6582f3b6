/*
 * Base for ak0 implementations whose offer always throws UnsupportedOperationException.
 */
package unnamed;

public abstract class NoOfferQueue<T> implements ak0<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
