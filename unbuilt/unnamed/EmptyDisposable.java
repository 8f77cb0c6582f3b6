/*
 * A disposable and always-empty queue handed to observers that must terminate at once; the helper
 * methods call onSubscribe before the terminal event, as observers expect.
 */
package unnamed;

public enum EmptyDisposable implements OfferSink<Object> {

    INSTANCE,
    NEVER;

    public static void complete(Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void errorCompletable(Throwable e, CompletableObserver s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void error(Throwable e, Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public boolean isDisposed() {
        // Only INSTANCE reports disposed; NEVER reports not disposed, and dispose changes neither.
        return this == INSTANCE;
    }

    @Override
    public void dispose() {
        // deliberately nothing
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() throws Exception {
        // deliberately null
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // deliberately nothing
    }

    /**
     * For example, a request for mode 3 returns 2, and a request for mode 1 returns 0.
     */
    @Override
    public int requestFusion(int mode) {
        // only the asynchronous mode (2) is supported
        return mode & 2;
    }
}
