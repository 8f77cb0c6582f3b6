/*
 * Base for observable sources: subscribe validates the observer and calls subscribeActual;
 * observeOn and subscribeConsumer build on that.
 */
package unnamed;

import java.util.Objects;

public abstract class Observable<T> implements ObservableSource<T> {
    @Override
    public final void subscribe(Observer2<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            RxJavaPlugins.throwIfFatal(th);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new ObservableObserveOn<>(this, scheduler);
    }

    /**
     * Uses the default error consumer and action, and returns the observer itself so the caller
     * can dispose the subscription.
     */
    public final Disposable2 subscribeConsumer(Consumer<? super T> consumer) {
        Consumer errorConsumer = Functions.DEFAULT_ERROR_CONSUMER;
        Action action = Functions.DEFAULT_ACTION;
        LambdaObserver lambdaObserver = new LambdaObserver<>(consumer, errorConsumer, action);
        subscribe(lambdaObserver);
        return lambdaObserver;
    }

    public abstract void subscribeActual(Observer2<? super T> observer);
}
