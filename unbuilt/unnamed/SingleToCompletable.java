/*
 * Turns a SingleSource into a Completable that completes when the Single succeeds and discards its
 * value. Errors and the disposable are passed through unchanged.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class SingleToCompletable<T> extends Completable {

    public final SingleSource<T> source;

    public SingleToCompletable(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Each subscription wraps the observer in a new bridge and subscribes to the source again.
        source.subscribe(new CompletableBridge<>(observer));
    }

    public static final class CompletableBridge<T> implements SingleObserver<T> {

        public final CompletableObserver observer;

        public CompletableBridge(CompletableObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onError(Throwable throwable) {
            observer.onError(throwable);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Handing over the Single's own Disposable means that disposing the Completable
            // cancels the source directly.
            observer.onSubscribe(disposable);
        }

        // the value is dropped, only completion is forwarded
        @Override
        public void onSuccess(T t) {
            observer.onComplete();
        }

    }

}
