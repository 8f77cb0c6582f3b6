package unnamed;

/**
 * Receives the terminal events of a source that emits no items.
 */
public interface CompletableObserver {

    void onComplete();

    void onError(Throwable e);

    /**
     * Called first, before at most one of onComplete or onError.
     */
    void onSubscribe(Disposable2 d);
}
