package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps each upstream item to a Publisher and subscribes to one at a time, so inner results reach
 * the downstream in upstream order. Two counters coordinate it. wip serializes the drain loop, and
 * the object's own counter from the base class guards emission, so onNext and onError are not sent
 * to the downstream together. An error from either side is added to errors and cancels the other
 * side. It is then delivered by whichever caller finds the emission counter at 0.
 */
public final class FlatMapSubscriber<T, R> extends ConcatMapBaseSubscriber<T, R> {
    public final DownstreamSubscriber<? super R> downstream;
    public final AtomicInteger wip;

    @Override
    public void request(long n) {
        // Downstream demand goes to the single inner subscriber, which is subscribed to each inner
        // publisher in turn.
        this.inner.request(n);
    }

    @Override
    public void onInnerError(Throwable ex) {
        if (ExceptionHelper.addThrowable(errors, ex)) {
            upstream.cancel();

            // A getAndIncrement result of 0 means no onNext is in progress, so the error is
            // delivered now. Otherwise the emitting thread fails its compareAndSet(1, 0) in
            // onInnerNext and delivers the error itself.
            if (getAndIncrement() == 0) {
                downstream.onError(ExceptionHelper.terminate(errors));
            }
        } else {
            RxJavaPlugins.onErrorUndeliverable(ex);
        }
    }

    @Override
    public void cancel() {
        if (!cancelled) {
            cancelled = true;

            inner.cancel();
            upstream.cancel();
        }
    }

    @Override
    public void onInnerNext(R value) {
        // A value that arrives while an error holds the counter is dropped. After an emit, failing
        // to move the counter from 1 back to 0 means an error came in meanwhile, and this thread
        // delivers it.
        if (get() == 0 && compareAndSet(0, 1)) {
            downstream.onNext(value);

            if (compareAndSet(1, 0)) {
                return;
            }

            downstream.onError(ExceptionHelper.terminate(errors));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void drain() {
        // Only the caller that moves wip from 0 runs the loop; other callers only increment it.
        // The decrement at the bottom repeats the loop until no further drain requests have
        // arrived.
        if (wip.getAndIncrement() == 0) {
            while (!cancelled) {
                // No new item is taken while an inner publisher is active, which keeps results in
                // upstream order.
                if (!active) {
                    // done is read before polling, so completion is reported only when the queue
                    // was empty after the upstream had finished.
                    boolean lastIteration = done;

                    Object value;

                    try {
                        value = queue.poll();
                    } catch (Throwable e) {
                        RxJavaPlugins.handleFatal(e);
                        upstream.cancel();
                        ExceptionHelper.addThrowable(errors, e);
                        downstream.onError(ExceptionHelper.terminate(errors));
                        return;
                    }

                    boolean empty = value == null;

                    if (lastIteration && empty) {
                        downstream.onComplete();
                        return;
                    }

                    if (!empty) {

                        Publisher<? extends R> p;

                        try {
                            Object o = mapper.apply((T) value);

                            Objects.requireNonNull(o, "The mapper returned a null Publisher");

                            p = (Publisher) o;
                        } catch (Throwable e) {
                            RxJavaPlugins.handleFatal(e);
                            upstream.cancel();
                            ExceptionHelper.addThrowable(errors, e);
                            downstream.onError(ExceptionHelper.terminate(errors));
                            return;
                        }

                        // 1 is the synchronous fusion mode, which needs no replenishing
                        if (fusionMode != 1) {
                            // For example, if limit were 96, the 96th consumed item resets
                            // consumed to 0 and requests 96 more from upstream.
                            int c = consumed + 1;
                            if (c == limit) {
                                consumed = 0;
                                upstream.request(c);
                            } else {
                                consumed = c;
                            }
                        }

                        // A Callable publisher is read synchronously instead of being subscribed,
                        // and a null result is treated as empty, so the loop moves on.
                        if (p instanceof Callable) {
                            Callable<R> callable = (Callable<R>) p;

                            R v;

                            try {
                                v = callable.call();
                            } catch (Throwable e) {
                                RxJavaPlugins.handleFatal(e);
                                upstream.cancel();
                                ExceptionHelper.addThrowable(errors, e);
                                downstream.onError(ExceptionHelper.terminate(errors));
                                return;
                            }

                            if (v == null) {
                                continue;
                            }

                            // On the fast path the value is emitted directly when the emission
                            // counter is free. If an error holds the counter, the value is
                            // skipped.
                            if (inner.fastPath) {
                                if (get() == 0 && compareAndSet(0, 1)) {
                                    downstream.onNext(v);

                                    if (!compareAndSet(1, 0)) {
                                        downstream.onError(ExceptionHelper.terminate(errors));
                                        return;
                                    }
                                }
                                continue;
                            }

                            // Otherwise the value is wrapped in a ScalarSubscription, so it goes
                            // through inner under the usual demand rules, and the loop waits as it
                            // would for any other inner publisher.
                            active = true;
                            inner.setSubscription(new ScalarSubscription<>(v, inner));
                        } else {
                            active = true;

                            p.subscribe(inner);
                        }
                    }
                }

                if (wip.decrementAndGet() == 0) {
                    return;
                }
            }
        }
    }

    @Override
    public void subscribeDownstream() {
        downstream.onSubscribe(this);
    }

    @Override
    public void onError(Throwable e) {
        // An upstream error cancels only the inner side, because the upstream has already
        // terminated; delivery then follows the same counter rule as an inner error.
        if (ExceptionHelper.addThrowable(errors, e)) {
            inner.cancel();

            if (getAndIncrement() == 0) {
                downstream.onError(ExceptionHelper.terminate(errors));
            }
        } else {
            RxJavaPlugins.onErrorUndeliverable(e);
        }
    }

    public FlatMapSubscriber(DownstreamSubscriber<? super R> downstream, Function<? super T, ? extends Publisher<? extends R>> mapper, int bufferSize) {
        super(mapper, bufferSize);
        this.downstream = downstream;
        wip = new AtomicInteger();
    }
}
