/*
 * Observes a stream and tests each item with a predicate. A false result disposes the upstream and
 * completes. A throwing predicate disposes the upstream and reports the error. The AtomicReference
 * holds the upstream disposable, set only once through DisposableStates.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class PredicateObserver<T> extends AtomicReference<Disposable2> implements StreamObserver<T>, Disposable2 {

    public final ItemPredicate<? super T> observer;
    public final ValueConsumer<? super Throwable> errorConsumer;
    public final CompletionAction completeAction;
    /**
     * Set by the first terminal event. After it, items are dropped, further completions are
     * ignored, and further errors go to RxHelpers.reportError.
     */
    public boolean done;


    public PredicateObserver(ItemPredicate<? super T> observer, ValueConsumer<? super Throwable> errorConsumer, CompletionAction completeAction) {
        this.observer = observer;
        this.errorConsumer = errorConsumer;
        this.completeAction = completeAction;
    }


    @Override public void dispose() {
        DisposableStates.dispose(this);
    }


    @Override public boolean isDisposed() {
        return DisposableStates.isDisposed(get());
    }


    @Override
    public void onSubscribe(Disposable2 disposable) {
        DisposableStates.setOnce(this, disposable);
    }


    @Override
    public void onNext(T item) {
        if (done) {
            return;
        }

        boolean keepGoing;
        try {
            // Disposing before the terminal callback stops the upstream from sending more items.
            keepGoing = observer.test(item);
        } catch (Throwable ex) {
            RxHelpers.rethrowIfFatal(ex);
            DisposableStates.dispose(this);
            onError(ex);
            return;
        }

        // Stops the stream once the predicate returns false
        if (!keepGoing) {
            DisposableStates.dispose(this);
            onComplete();
        }
    }


    @Override
    public void onError(Throwable ex) {
        if (done) {
            RxHelpers.reportError(ex);

            return;
        }
        // An exception from the error consumer is reported together with the original error as a
        // CompositeException, not thrown.
        done = true;
        
        try {
            errorConsumer.accept(ex);
        } catch (Throwable ex2) {
            RxHelpers.rethrowIfFatal(ex2);

            RxHelpers.reportError(new CompositeException(ex, ex2));
        }
    }


    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        
        done = true;

        try {
            completeAction.run();
        } catch (Throwable ex) {
            // A non-fatal exception from the completion action is reported, not thrown.
            RxHelpers.rethrowIfFatal(ex);
            RxHelpers.reportError(ex);
        }
    }
}
