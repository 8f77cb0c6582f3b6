/*
 * Calls the mapper for each upstream item and emits every element of the returned Iterable
 * downstream, in order, before onNext returns. FlatMapIterableObserver uses its upstream field
 * both as the subscription and as the end marker: once it holds DISPOSED, items and completion are
 * ignored and late errors go to RxHelpers.onError. A failure in the mapper or the iterator, or a
 * null element, disposes upstream and ends the stream with that error.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

/**
 * Maps a sequence into Iterables and emits their items as a sequence.
 *
 * @param <T> the upstream element type
 * @param <R> the output element type
 */
public final class FlatMapIterableObservable<T, R> extends AbstractObservableWithUpstream<T, R> {

    public final Function<? super T, ? extends Iterable<? extends R>> mapper;

    public FlatMapIterableObservable(ObservableSource<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        source.subscribe(new FlatMapIterableObserver<T, R>(observer, mapper));
    }

    public static final class FlatMapIterableObserver<T, R> implements Observer<T>, Disposable {

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends Iterable<? extends R>> mapper;

        public Disposable upstream;

        public FlatMapIterableObserver(Observer<? super R> actual, Function<? super T, ? extends Iterable<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // dispose and both terminal events set upstream to DISPOSED, so items after them are
            // dropped.
            Disposable d = upstream;
            if (d == DisposableHelper.DISPOSED) {
                return;
            }
            Iterator<? extends R> it;

            boolean b;

            try {
                Iterable<? extends R> iter = mapper.apply(t);

                it = iter.iterator();

                // The first hasNext shares the mapper's try block, so its failure is handled the
                // same way; an empty Iterable emits nothing and upstream keeps going.
                b = it.hasNext();
            } catch (Throwable ex) {
                RxHelpers.throwIfFatal(ex);
                // Only the subscription is disposed here; the field is not yet DISPOSED, so the
                // onError call still forwards the error downstream.
                d.dispose();
                onError(ex);
                return;
            }

            if (!b) {
                return;
            }

            Observer<? super R> a = downstream;

            for (; ; ) {
                R u;

                try {
                    u = Objects.requireNonNull(it.next(), "The iterator returned a null value");
                } catch (Throwable ex) {
                    RxHelpers.throwIfFatal(ex);
                    upstream.dispose();
                    onError(ex);
                    return;
                }

                // Example: an item mapped to [1, 2] emits 1, finds hasNext true, emits 2, then the
                // false hasNext ends the loop.
                a.onNext(u);

                try {
                    b = it.hasNext();
                } catch (Throwable ex) {
                    RxHelpers.throwIfFatal(ex);
                    upstream.dispose();
                    onError(ex);
                    return;
                }

                if (!b) {
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            Disposable d = upstream;
            if (d == DisposableHelper.DISPOSED) {
                RxHelpers.onError(e);
                return;
            }
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            Disposable d = upstream;
            if (d == DisposableHelper.DISPOSED) {
                return;
            }
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }
}
