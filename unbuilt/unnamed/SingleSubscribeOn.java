/*
 * Moves the subscription to a single source onto a scheduler. subscribeActual gives the downstream
 * a SubscribeOnObserver, then schedules a SubscribeTask that subscribes the source to that
 * observer on the scheduler. Signals from the source are forwarded unchanged, on whatever thread
 * the source emits them. Disposing the observer disposes both the upstream subscription and the
 * scheduled task.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn<T> extends SingleUpstreamOperator<T, T> {
    public final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final SingleEventObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);

        // onSubscribe is called before scheduling, so downstream can dispose even before the task
        // has run.
        observer.onSubscribe(parent);

        // The scheduled task's handle is stored in task, which dispose clears together with the
        // upstream.
        DisposableHelper.set(parent.task, scheduler.scheduleDirect(new SubscribeTask<>(parent, source)));
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable2>
            implements SingleEventObserver<T>, Disposable2 {
        public final SingleEventObserver<? super T> downstream;

        public final SequentialDisposable task;

        public SubscribeOnObserver(SingleEventObserver<? super T> downstream) {
            this.downstream = downstream;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // setOnce keeps only the first upstream disposable handed to this observer.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(task);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

    public static final class SubscribeTask<T> implements Runnable {
        public final SingleEventObserver<? super T> observer;

        public final SingleSource<T> source;

        public SubscribeTask(SingleEventObserver<? super T> observer, SingleSource<T> source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            source.subscribe(observer);
        }
    }
}
