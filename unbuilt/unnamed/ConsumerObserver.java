/*
 * Wraps a downstream observer, running a hook when the upstream subscription arrives and an action
 * on dispose, and passes onNext straight through. The upstream field also marks termination: once
 * it holds DISPOSED, later errors go to the undeliverable handler, completions are dropped and
 * dispose does nothing.
 */
package unnamed;

public final class ConsumerObserver<T> implements Observer<T>, Disposable2 {
    public final Observer<? super T> downstream;
    public final Consumer<? super Disposable2> onSubscribeConsumer;
    public final Action onDisposeAction;
    public Disposable2 upstream;

    @Override
    public void onSubscribe(Disposable2 upstream) {
        // If the hook throws, the upstream is disposed and the downstream receives
        // EmptyDisposable.INSTANCE followed by the error, so it still sees onSubscribe before
        // onError.
        try {
            onSubscribeConsumer.accept(upstream);
        } catch (Throwable e) {
            RxJavaPlugins.handleFatal(e);
            upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(e, downstream);

            return;
        }

        // validate rejects a second subscription. The downstream receives this wrapper rather than
        // the raw upstream, so its dispose calls go through the dispose action.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }
    }

    public ConsumerObserver(Observer<? super T> downstream, Consumer<? super Disposable2> onSubscribe, Action onCancel) {
        super();
        this.downstream = downstream;
        this.onSubscribeConsumer = onSubscribe;
        this.onDisposeAction = onCancel;
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        Disposable2 disposable2 = upstream;
        // The field is set to DISPOSED before the action runs. If the action throws, the exception
        // is reported as undeliverable and the upstream is still disposed.
        if (disposable2 != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;

            try {
                onDisposeAction.run();
            } catch (Throwable e) {
                RxJavaPlugins.handleFatal(e);
                RxJavaPlugins.onErrorUndeliverable(e);
            }

            disposable2.dispose();
        }
    }

    @Override
    public void onNext(T o) {
        downstream.onNext(o);
    }

    @Override
    public void onError(Throwable e) {
        Disposable2 disposable2 = upstream;

        if (disposable2 != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;

            downstream.onError(e);
        } else {
            RxJavaPlugins.onErrorUndeliverable(e);
        }
    }

    @Override
    public void onComplete() {
        Disposable2 disposable2 = upstream;

        if (disposable2 != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;

            downstream.onComplete();
        }
    }
}
