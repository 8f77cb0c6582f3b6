package unnamed;

/** A callback that receives one value (e.g. the channel a grid cell was tapped on). */
public interface ValueCallback<T> {
    void accept(T value);
}
