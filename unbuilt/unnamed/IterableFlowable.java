/*
 * Publishes the elements of an Iterable under request-based backpressure. subscribeActual obtains
 * the iterator and checks hasNext once up front: a throwing iterator or hasNext yields onSubscribe
 * with an empty subscription followed by onError, an empty source the same followed by onComplete,
 * and a non-empty one a per-subscriber subscription, the conditional variant when the subscriber
 * is a ConditionalSubscriber. The subscription keeps outstanding demand in its own long counter;
 * the request call that raises it from zero drains, using fastPath for unbounded demand and
 * slowPath otherwise, while poll, isEmpty and clear let a fused consumer pull items directly
 * instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class IterableFlowable<T> extends UpstreamPublisher<T> {
    public final Iterable<? extends T> source;

    @Override
    public void subscribeActual(DownstreamSubscriber<? super T> downstreamSubscriber) {
        Iterator<? extends T> it;
        try {
            it = this.source.iterator();
        } catch (Throwable th) {
            RxJavaPlugins.throwIfFatal(th);
            // onSubscribe must come first, so an empty subscription is sent before the error.
            downstreamSubscriber.onSubscribe(EmptySubscription.INSTANCE);
            downstreamSubscriber.onError(th);
            return;
        }
        boolean hasNext;
        try {
            hasNext = it.hasNext();
        } catch (Throwable th) {
            RxJavaPlugins.throwIfFatal(th);
            downstreamSubscriber.onSubscribe(EmptySubscription.INSTANCE);
            downstreamSubscriber.onError(th);
            return;
        }
        // Because hasNext was already true here, the subscriptions and poll can call next() before
        // their first hasNext check.
        if (!hasNext) {
            downstreamSubscriber.onSubscribe(EmptySubscription.INSTANCE);
            downstreamSubscriber.onComplete();
        } else if (downstreamSubscriber instanceof ConditionalSubscriber) {
            downstreamSubscriber.onSubscribe(new ConditionalIterableSubscription<T>((ConditionalSubscriber) downstreamSubscriber, it));
        } else {
            downstreamSubscriber.onSubscribe(new IterableSubscription<T>(downstreamSubscriber, it));
        }
    }

    public abstract static class BaseIterableSubscription<T> extends BasicQueueSubscription<T> {
        /**
         * Volatile and polled by the emission loops; it is checked after each call that may run
         * subscriber code.
         */
        public volatile boolean cancelled;
        /**
         * Set by the first poll; that item was already confirmed by subscribeActual's hasNext, so
         * only later polls check hasNext.
         */
        public boolean consumedFirst;
        /**
         * Nulled by clear; poll then returns null and isEmpty reports true.
         */
        public Iterator<? extends T> iterator;

        public abstract void fastPath();

        public abstract void slowPath(long requested);

        public BaseIterableSubscription(Iterator<? extends T> it) {
            this.iterator = it;
        }

        @Override
        public final void request(long requested) {
            // Only the caller for whom addRequest returns 0 drains; concurrent requests just add
            // demand, which the running slowPath loop reads back with get().
            if (SubscriptionHelper.validate(requested) && RxJavaPlugins.addRequest(this, requested) == 0L) {
                // Long.MAX_VALUE is unbounded demand, so fastPath emits without counting.
                if (requested == Long.MAX_VALUE) {
                    fastPath();
                } else {
                    slowPath(requested);
                }
            }
        }

        @Override
        public final void cancel() {
            // Only sets the flag; a running loop stops at its next check and sends no further
            // signal.
            this.cancelled = true;
        }

        @Override
        public final void clear() {
            this.iterator = null;
        }

        @Override
        public final boolean isEmpty() {
            Iterator<? extends T> it = this.iterator;
            return it == null || !it.hasNext();
        }

        @Override
        public final T poll() {
            Iterator<? extends T> it = this.iterator;
            if (it == null) {
                return null;
            }
            if (!this.consumedFirst) {
                this.consumedFirst = true;
            } else if (!it.hasNext()) {
                return null;
            }
            T next = this.iterator.next();
            // A null element fails here with NullPointerException, just as the push paths turn it
            // into onError.
            Objects.requireNonNull(next, "Iterator.next() returned a null value");
            return next;
        }

        @Override
        public final int requestFusion(int i) {
            // Grants at most the lowest mode bit: asking for 3 returns 1, asking for 2 returns 0,
            // refusing that mode.
            return i & 1;
        }
    }

    public static final class IterableSubscription<T> extends BaseIterableSubscription<T> {
        public final DownstreamSubscriber<? super T> subscriber;

        public IterableSubscription(DownstreamSubscriber<? super T> downstreamSubscriber, Iterator<? extends T> it) {
            super(it);
            this.subscriber = downstreamSubscriber;
        }

        @Override
        public void fastPath() {
            Iterator<? extends T> it = this.iterator;
            DownstreamSubscriber<? super T> downstreamSubscriber = this.subscriber;
            boolean hasNext;
            // Calls next() before hasNext() since the first element is known to exist, and
            // rechecks cancelled after each call out to the iterator or subscriber, either of
            // which can cancel.
            do {
                if (this.cancelled) {
                    return;
                }
                T next;
                try {
                    next = it.next();
                } catch (Throwable th) {
                    RxJavaPlugins.throwIfFatal(th);
                    downstreamSubscriber.onError(th);
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                // A null element ends the stream with a NullPointerException instead of reaching
                // onNext.
                if (next == null) {
                    downstreamSubscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }
                downstreamSubscriber.onNext(next);
                if (this.cancelled) {
                    return;
                }
                try {
                    hasNext = it.hasNext();
                } catch (Throwable th) {
                    RxJavaPlugins.throwIfFatal(th);
                    downstreamSubscriber.onError(th);
                    return;
                }
            } while (hasNext);
            // Completion is skipped if the subscriber cancelled during the final onNext or
            // hasNext.
            if (!this.cancelled) {
                downstreamSubscriber.onComplete();
            }
        }

        @Override
        public void slowPath(long requested) {
            // Example with five items: request(2) emits items 1 and 2, get() still returns 2,
            // addAndGet(-2) leaves 0 and the loop exits; a later request(3) emits items 3 to 5 and
            // completes after item 5 without counting it, since hasNext is false.
            Iterator<? extends T> it = this.iterator;
            DownstreamSubscriber<? super T> downstreamSubscriber = this.subscriber;
            while (true) {
                // emitted counts items sent in this round against requested, the demand snapshot.
                long emitted = 0L;
                while (true) {
                    if (emitted != requested) {
                        if (this.cancelled) {
                            return;
                        }
                        T next;
                        try {
                            next = it.next();
                        } catch (Throwable th) {
                            RxJavaPlugins.throwIfFatal(th);
                            downstreamSubscriber.onError(th);
                            return;
                        }
                        if (this.cancelled) {
                            return;
                        }
                        if (next == null) {
                            downstreamSubscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }
                        downstreamSubscriber.onNext(next);
                        if (this.cancelled) {
                            return;
                        }
                        boolean hasNext;
                        try {
                            hasNext = it.hasNext();
                        } catch (Throwable th) {
                            RxJavaPlugins.throwIfFatal(th);
                            downstreamSubscriber.onError(th);
                            return;
                        }
                        // The end is signalled as soon as the last item is sent, without waiting
                        // for further demand.
                        if (!hasNext) {
                            if (!this.cancelled) {
                                downstreamSubscriber.onComplete();
                            }
                            return;
                        }
                        emitted += 1L;
                        continue;
                    }
                    // Demand added during the round shows up here: if request(1) came in while two
                    // of two items went out, get() returns 3 and the inner loop keeps going with
                    // emitted still at 2.
                    requested = get();
                    if (emitted == requested) {
                        // Removes what this round sent from the shared counter; a nonzero
                        // remainder means more requests arrived and another round runs.
                        requested = addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        // Starts a new round with emitted reset and requested set to the remaining
                        // demand.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same drain as IterableSubscription but emits through tryOnNext for a ConditionalSubscriber.
     */
    public static final class ConditionalIterableSubscription<T> extends BaseIterableSubscription<T> {
        public final ConditionalSubscriber<? super T> conditionalSubscriber;

        public ConditionalIterableSubscription(ConditionalSubscriber<? super T> conditionalSubscriber, Iterator<? extends T> it) {
            super(it);
            this.conditionalSubscriber = conditionalSubscriber;
        }

        @Override
        public void fastPath() {
            Iterator<? extends T> it = this.iterator;
            ConditionalSubscriber<? super T> conditionalSubscriber = this.conditionalSubscriber;
            boolean hasNext;
            do {
                if (this.cancelled) {
                    return;
                }
                T next;
                try {
                    next = it.next();
                } catch (Throwable th) {
                    RxJavaPlugins.throwIfFatal(th);
                    conditionalSubscriber.onError(th);
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                if (next == null) {
                    conditionalSubscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }
                // The accept result is ignored because unbounded demand is never decremented.
                conditionalSubscriber.tryOnNext(next);
                if (this.cancelled) {
                    return;
                }
                try {
                    hasNext = it.hasNext();
                } catch (Throwable th) {
                    RxJavaPlugins.throwIfFatal(th);
                    conditionalSubscriber.onError(th);
                    return;
                }
            } while (hasNext);
            if (!this.cancelled) {
                conditionalSubscriber.onComplete();
            }
        }

        @Override
        public void slowPath(long requested) {
            Iterator<? extends T> it = this.iterator;
            ConditionalSubscriber<? super T> conditionalSubscriber = this.conditionalSubscriber;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested) {
                        if (this.cancelled) {
                            return;
                        }
                        T next;
                        try {
                            next = it.next();
                        } catch (Throwable th) {
                            RxJavaPlugins.throwIfFatal(th);
                            conditionalSubscriber.onError(th);
                            return;
                        }
                        if (this.cancelled) {
                            return;
                        }
                        if (next == null) {
                            conditionalSubscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }
                        // With request(2) and a subscriber that rejects the second item, three
                        // items are pulled, accept, reject, accept, before emitted reaches 2.
                        boolean tryOnNext = conditionalSubscriber.tryOnNext(next);
                        if (this.cancelled) {
                            return;
                        }
                        boolean hasNext;
                        try {
                            hasNext = it.hasNext();
                        } catch (Throwable th) {
                            RxJavaPlugins.throwIfFatal(th);
                            conditionalSubscriber.onError(th);
                            return;
                        }
                        if (!hasNext) {
                            if (!this.cancelled) {
                                conditionalSubscriber.onComplete();
                            }
                            return;
                        }
                        // Only accepted items count against the request
                        if (tryOnNext) {
                            emitted += 1L;
                        }
                        continue;
                    }
                    // As in IterableSubscription, new demand read here extends the current round
                    // instead of starting a new one.
                    requested = get();
                    if (emitted == requested) {
                        requested = addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only stores the Iterable; iterator() is called once per subscription in subscribeActual, so
     * each subscriber walks its own iterator.
     */
    public IterableFlowable(Iterable<? extends T> iterable) {
        this.source = iterable;
    }
}
