/*
 * Passes upstream items downstream only while downstream has requests outstanding, and drops the
 * rest. Upstream is asked for an unbounded amount, and downstream demand is counted in the
 * subscriber's own AtomicLong value. An item that arrives when that count is zero goes to onDrop.
 * onDrop is the operator itself, and its accept discards the item. A done flag lets downstream see
 * at most one terminal signal.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

public final class FlowableOnBackpressureDrop<T> extends UpstreamOperator<T, T>
                                                        implements Consumer<T> {
    
    public final Consumer<? super T> onDrop;

    
    public FlowableOnBackpressureDrop(final UpstreamPublisher<T> source) {
        super(source);
        // Pointing onDrop at this sends dropped items to accept below.
        this.onDrop = this;
    }

    @Override
    public void subscribeActual(final DownstreamSubscriber<? super T> actual) {
        source.subscribe(new BackpressureDropSubscriber<T>(actual, onDrop));
    }

    @Override
    public void accept(final T t) {
        // Do nothing: drop
    }
    
    /**
     * The inherited AtomicLong value holds the number of items downstream has requested but not
     * yet received.
     */
    public static final class BackpressureDropSubscriber<T> extends AtomicLong implements ReactiveSubscriber<T>, Subscription {
        
        public final DownstreamSubscriber<? super T> actual;
        public final Consumer<? super T> parent;
        
        public Subscription upstream;
        
        public boolean done;

        public BackpressureDropSubscriber(final DownstreamSubscriber<? super T> actual, Consumer<? super T> parent) {
            this.actual = actual;
            this.parent = parent;
        }
        
        @Override
        public void onSubscribe(final Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                actual.onSubscribe(this);
                // Requesting Long.MAX_VALUE after onSubscribe is forwarded means upstream never
                // waits for downstream demand; onNext decides whether each item is delivered or
                // dropped.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // A non-positive n is rejected by validate. BackpressureHelper.add caps the total
                // at Long.MAX_VALUE instead of overflowing.
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
        
        @Override
        public void onNext(final T t) {
            if (done) {
                return;
            }
            // If downstream has requested 2, the first two items are delivered as the count goes
            // 2, 1, 0, and the third is dropped.
            if (get() != 0) {
                actual.onNext(t);
                BackpressureHelper.produced(this, 1);
            } else {
                try {
                    parent.accept(t);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown. Any other failure in the drop handler cancels
                    // upstream and ends the stream with that error.
                    Exceptions.throwIfFatal(ex);
                    upstream.cancel();
                    onError(ex);
                }
            }
        }
        
        @Override
        public void onError(final Throwable t) {
            // After a terminal signal, a later error is handed to RxJavaPlugins.onError, not
            // downstream, so downstream sees at most one terminal event.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            actual.onError(t);
        }
        
        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            actual.onComplete();
        }
    }

}
