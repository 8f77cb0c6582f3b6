package unnamed;

/**
 * Callback that receives a single value.
 */
public interface ValueListener<T> {
    /**
     * Called once for each value delivered to this listener.
     */
    void invoke(T value);
}
