/*
 * Wraps a Callable as a Completable that calls it synchronously on the subscribing thread,
 * discards its return value and signals completion or the thrown error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableCompletable extends Completable {
    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        RunnableDisposable runnableDisposable = new RunnableDisposable(Functions.EMPTY_RUNNABLE);
        // onSubscribe comes first so the observer can dispose during the call, which suppresses
        // both terminal signals.
        completableObserver.onSubscribe(runnableDisposable);
        try {
            callable.call();
        } catch (Throwable th) {
            Utils.reportError(th);
            // An error after disposal has no observer left, so it goes to reportUndeliverable
            // instead.
            if (!runnableDisposable.isDisposed()) {
                completableObserver.onError(th);
            } else {
                Utils.reportUndeliverable(th);
            }
            return;
        }
        if (!runnableDisposable.isDisposed()) {
            completableObserver.onComplete();
        }
    }
}
