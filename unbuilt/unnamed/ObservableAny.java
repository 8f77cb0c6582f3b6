/*
 * Emits a single Boolean saying whether any upstream item matches the predicate. The first match
 * emits true, completes, and disposes upstream at once. If upstream completes with no match, false
 * is emitted instead. An exception from the predicate disposes upstream and is sent as the error.
 * A done flag blocks any signal that arrives after the result.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableAny<T> extends AbstractObservableWithUpstream<T, Boolean> {
    
    public final Predicate<? super T> predicate;

    
    public ObservableAny(final ObservableSource<T> source, final Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final Observer<? super Boolean> observer) {
        e.subscribe(new AnyObserver<T>(observer, predicate));
    }
    
    public static final class AnyObserver<T> implements Observer<T>, Disposable2 {
        
        public final Observer<? super Boolean> actual;
        
        public final Predicate<? super T> predicate;
        
        public Disposable2 upstream;
        
        public boolean done;
        
        public AnyObserver(final Observer<? super Boolean> actual, final Predicate<? super T> predicate) {
            this.actual = actual;
            this.predicate = predicate;
        }
        
        @Override
        public void onSubscribe(final Disposable2 d) {
            // A second onSubscribe is rejected by DisposableHelper.validate and does not replace
            // the stored upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }
            // For items 1, 4, 7 and an even-number predicate, 1 emits nothing and 4 emits TRUE and
            // completes. If 7 still arrives, the done check ignores it.
            if (b) {
                done = true;
                // Upstream is disposed before the result is emitted, so no further items are
                // produced once the answer is known.
                upstream.dispose();
                actual.onNext(Boolean.TRUE);
                actual.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // After true has been emitted, an upstream error goes to RxJavaPlugins.onError rather
            // than downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            actual.onError(t);
        }

        @Override
        public void onComplete() {
            // False is emitted only when no item matched and no error occurred, because either of
            // those sets done first.
            if (!done) {
                done = true;
                actual.onNext(Boolean.FALSE);
                actual.onComplete();
            }
        }
    }

}
