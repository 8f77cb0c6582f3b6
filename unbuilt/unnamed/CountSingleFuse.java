/*
 * Counts the items of an observable source and emits the total as a single Long when the source
 * completes, or forwards its error instead. CountObserver only increments on each item and ignores
 * the values. fuseToObservable lets a caller use an ObservableCount over the same source instead
 * of this Single.
 */
package unnamed;

public final class CountSingleFuse<T> extends Single<Long> implements FuseToObservable<Long> {

    public final ObservableSource<T> source;

    public CountSingleFuse(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<Long> fuseToObservable() {
        return new ObservableCount<T>(source);
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    public static final class CountObserver implements Observer<Object>, Disposable {

        public final SingleObserver<? super Long> downstream;

        public Disposable upstream;

        /**
         * Never reset, so each subscription gets its own CountObserver from subscribeActual; an
         * empty source yields 0.
         */
        public long count;

        public CountObserver(SingleObserver<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object value) {
            count++;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(count);
        }
    }
}
