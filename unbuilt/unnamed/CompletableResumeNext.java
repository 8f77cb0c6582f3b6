/*
 * Wraps a completable source so that its first error is replaced by a fallback source, which
 * errorMapper chooses from that error. The same ResumeNextObserver subscribes first to the
 * original and then to the fallback, so downstream sees one subscription for both, and dispose
 * acts on whichever upstream is held. Completion from either source passes straight down.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableResumeNext extends Completable {

    public final CompletableSource source;

    public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableResumeNext(CompletableSource source,
                                 Function<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        ResumeNextObserver parent = new ResumeNextObserver(s, errorMapper);
        // Downstream receives the observer as its disposable before the source is subscribed, so
        // it can cancel either stage.
        s.onSubscribe(parent);

        source.subscribe(parent);
    }

    public static final class ResumeNextObserver
    extends AtomicReference<Disposable2>
    implements CompletableObserver, Disposable2 {

        public final CompletableObserver downstream;

        public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

        /**
         * Set on the first error. Any later error, including one from the fallback, goes
         * downstream unchanged instead of resuming again.
         */
        public boolean once;

        public ResumeNextObserver(CompletableObserver actual, Function<? super Throwable, ? extends CompletableSource> errorMapper) {
            this.downstream = actual;
            this.errorMapper = errorMapper;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void onError(Throwable e) {
            if (once) {
                downstream.onError(e);
                return;
            }
            once = true;

            CompletableSource next;

            try {
                // A null fallback makes requireNonNull throw, so it is caught and reported in the
                // composite error like any other mapper failure.
                next = Objects.requireNonNull(errorMapper.apply(e), "The errorMapper returned a null CompletableSource");
            } catch (Throwable ex) {
                // A fatal error from the mapper is rethrown. Otherwise both errors go downstream
                // together.
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Subscribing the fallback with this same observer routes its onSubscribe through
            // DisposableHelper.set on the same reference.
            next.subscribe(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
