/*
 * All values reach downstream through drain, which uses the inherited AtomicInteger as a work
 * counter so only one thread emits while other calls just raise the count. The current reference
 * holds null, the live InnerObserver or the CANCELLED_INNER marker. The errors holder and the done
 * and cancelled flags decide when drain ends the stream. Without delayErrors any error ends it at
 * once; with it, errors wait until upstream is done and no inner value is pending.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each upstream item into a SingleSource and emits the success value of the latest one,
 * disposing the previously active SingleSource.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public final class FlatMapSingleObservable<T, R> extends Observable<R> {

    public final Observable<T> source;
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final boolean delayErrors;

    public FlatMapSingleObservable(Observable<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        if (!RxHelpers.trySingleScalarMap(source, mapper, observer)) {
            source.subscribe(new FlatMapSingleObserver<T, R>(observer, mapper, delayErrors));
        }
    }

    public static final class FlatMapSingleObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public final boolean delayErrors;

        public final AtomicThrowable errors;

        public final AtomicReference<InnerObserver<R>> current;

        public volatile boolean done;

        public volatile boolean cancelled;

        public Disposable upstream;

        public FlatMapSingleObserver(Observer<? super R> actual, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.current = new AtomicReference<InnerObserver<R>>();
        }

        @SuppressWarnings("unchecked")
        public void clearCurrent() {
            InnerObserver<R> inner = current.getAndSet((InnerObserver<R>) CANCELLED_INNER);
            if (inner != null && inner != CANCELLED_INNER) {
                DisposableHelper.dispose(inner);
            }
        }

        @SuppressWarnings("unchecked")
        public void drain() {
            // Only the call that raises the counter from 0 runs the loop; the others leave a count
            // so the running call makes another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            final Observer<? super R> downstream = this.downstream;
            final AtomicThrowable errors = this.errors;
            final AtomicReference<InnerObserver<R>> current = this.current;

            for (; ; ) {

                for (; ; ) {
                    if (cancelled) {
                        return;
                    }

                    if (errors.get() != null && !delayErrors) {
                        downstream.onError(ExceptionHelper.terminate(errors));
                        return;
                    }

                    boolean d = done;

                    InnerObserver<R> inner = current.get();
                    R item = null;
                    // The cancelled marker holds no item, so it counts as empty too.
                    boolean empty = inner == null || inner == CANCELLED_INNER;

                    // With delayErrors, the end waits until upstream is done and no inner is live,
                    // then reports any error held in errors.
                    if (d && empty) {
                        Throwable ex = ExceptionHelper.terminate(errors);
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (!empty) {
                        item = inner.item;
                    }

                    // An inner that has not succeeded has a null item, so the pass ends and its
                    // onSuccess calls drain later.
                    if (item == null) {
                        break;
                    }

                    // Empties the slot only if it still holds this inner, so an inner set by a
                    // concurrent onNext is kept.
                    current.compareAndSet(inner, null);

                    downstream.onNext(item);
                }

                // Example: two calls during a pass raise the count to 3; subtracting 1 leaves 2,
                // so one more pass runs, then subtracting 2 leaves 0 and drain exits.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            clearCurrent();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T t) {
            InnerObserver<R> inner = current.get();
            if (inner != null) {
                DisposableHelper.dispose(inner);
            }

            SingleSource<? extends R> ss;

            try {
                ss = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");
            } catch (Throwable ex) {
                RxHelpers.throwIfFatal(ex);
                upstream.dispose();
                // The marker stops any later onNext from subscribing an inner after this failure.
                current.getAndSet((InnerObserver<R>) CANCELLED_INNER);
                onError(ex);
                return;
            }

            InnerObserver<R> innerObserver = new InnerObserver<R>(this);

            // Retries when the slot changed meanwhile and gives up on the marker, so nothing is
            // subscribed after dispose or clearCurrent.
            for (; ; ) {
                inner = current.get();
                if (inner == CANCELLED_INNER) {
                    break;
                }
                if (current.compareAndSet(inner, innerObserver)) {
                    ss.subscribe(innerObserver);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // If the error cannot be added to errors, it goes to RxHelpers.onError rather than
            // downstream.
            if (ExceptionHelper.addThrowable(errors, e)) {
                if (!delayErrors) {
                    clearCurrent();
                }
                done = true;
                drain();
            } else {
                RxHelpers.onError(e);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        /**
         * A marker with no parent, compared by identity; onNext never subscribes it.
         */
        public static final InnerObserver<Object> CANCELLED_INNER = new InnerObserver<Object>(null);

        public static final class InnerObserver<R> extends AtomicReference<Disposable> implements SingleObserver<R> {

            public final FlatMapSingleObserver<?, R> parent;

            public volatile R item;

            public InnerObserver(FlatMapSingleObserver<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.g(this, d);
            }

            @Override
            public void onSuccess(R t) {
                item = t;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                FlatMapSingleObserver<?, R> parent = this.parent;
                // Counts only while this inner is still current; an error from a replaced inner
                // goes to RxHelpers.onError. Without delayErrors it also cancels upstream and
                // blocks new inners.
                if (parent.current.compareAndSet(this, null) && ExceptionHelper.addThrowable(parent.errors, e)) {
                    if (!parent.delayErrors) {
                        parent.upstream.dispose();
                        parent.clearCurrent();
                    }
                    parent.drain();
                } else {
                    RxHelpers.onError(e);
                }
            }
        }
    }
}
