package unnamed;

/**
 * Pool of T objects whose acquire and release are guarded by a lock.
 */
public class LockedPool<T> extends ObjectPool<T> {

    /**
     * aMaxPoolSize is passed unchanged to ObjectPool.
     */
    public LockedPool(int aMaxPoolSize) {
        super(aMaxPoolSize);
    }

    /**
     * Public, so callers can hold the same monitor that acquire and release use.
     */
    public final java.lang.Object lock = new java.lang.Object();

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
