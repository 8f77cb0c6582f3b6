/*
 * Blocks a caller until one terminal signal arrives from a single, completable or single-event
 * source, then returns the value or rethrows the error. The latch count of one is released by the
 * first of onSuccess, onError or onComplete, and after onComplete the value stays null.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingSingleValue<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, SingleEventObserver<T> {
    public Throwable error;
    public Disposable2 upstream;
    public T value;

    public BlockingSingleValue() {
        super(1);
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        upstream = d;
        // If blockingGet was interrupted before the subscription arrived, the late upstream is
        // disposed at once.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        countDown();
    }

    public T blockingGet() {
        // A count of zero means a terminal signal has already arrived, so waiting is skipped.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                disposed = true;
                Disposable2 d = this.upstream;
                if (d != null) {
                    d.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }

        return this.value;
    }

    public volatile boolean disposed;
}
