/*
 * Observer that routes each signal to a supplied callback and doubles as the Disposable2 for its
 * subscription. The AtomicReference holds the upstream disposable; the DISPOSED marker means both
 * disposed and terminated, so after onComplete or onError later signals are ignored or, for
 * errors, handed to RxJavaPlugins.onError. A throwing callback is turned into an error or reported
 * instead of escaping to the source.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable2> implements Observer<T>, Disposable2 {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable2> onSubscribeConsumer;

    public CallbackObserver(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction, Consumer<? super Disposable2> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Marked terminated before the action runs, so a signal sent from inside it is
            // ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable th) {
                RxJavaPlugins.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        if (isDisposed()) {
            RxJavaPlugins.onError(th);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            RxJavaPlugins.throwIfFatal(th2);
            // Both the original error and the callback's failure are kept in one
            // CompositeException.
            RxJavaPlugins.onError(new CompositeException(th, th2));
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable th) {
                RxJavaPlugins.throwIfFatal(th);
                get().dispose();
                onError(th);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable2 disposable2) {
        if (DisposableHelper.setOnce(this, disposable2)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable th) {
                RxJavaPlugins.throwIfFatal(th);
                disposable2.dispose();
                onError(th);
            }
        }
    }
}
