package unnamed;

/**
 * Completion-only view of a single-value source; errors and the subscription pass through
 * unchanged.
 */
public final class SingleToCompletable<T> extends ph0 {

    public final pi0<T> source;

    public SingleToCompletable(pi0<T> source) {
        this.source = source;
    }

    @Override
    public void j(rh0 observer) {
        // Subscribes to the source again for each observer.
        source.b(new CompletableBridge<>(observer));
    }

    public static final class CompletableBridge<T> implements ni0<T> {

        public final rh0 observer;

        public CompletableBridge(rh0 observer) {
            this.observer = observer;
        }

        @Override
        public void onError(Throwable throwable) {
            observer.onError(throwable);
        }

        @Override
        public void onSubscribe(ui0 disposable) {
            observer.onSubscribe(disposable);
        }

        // the value is dropped, only completion is forwarded
        @Override
        public void onSuccess(T t) {
            observer.onComplete();
        }

    }

}
