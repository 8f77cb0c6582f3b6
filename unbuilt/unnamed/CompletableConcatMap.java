/*
 * Maps each item of an observable source to a completable and runs those completables strictly one
 * after another. It completes once the source is done and the last inner completable has finished.
 * subscribeActual first lets a helper try a scalar shortcut; otherwise it subscribes a
 * ConcatMapCompletableObserver. That observer buffers items in a queue, fused from upstream when
 * offered, and starts the next inner completable from drain only while none is active. The
 * AtomicInteger base counts pending drain requests, so one thread at a time runs the loop and
 * calls that arrive meanwhile cause extra passes. IMMEDIATE errors stop everything at once,
 * BOUNDARY errors stop before the next inner starts, and otherwise errors are reported once the
 * queue is drained.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableConcatMap<T> extends Completable {

	public final Function<? super T, ? extends CompletableSource> mapper;

	public final ObservableSource<T> source;

	public final ErrorMode errorMode;

	public final int prefetch;

	public CompletableConcatMap(ObservableSource<T> source, Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
		this.source = source;
		this.mapper = mapper;
		this.errorMode = errorMode;
		this.prefetch = prefetch;
	}

	@Override
	public void subscribeActual(CompletableObserver observer) {
		// When the helper returns true it has handled the subscription itself, and no observer is
		// created.
		if (!LayoutInflateHelper.tryScalarSubscribe(source, mapper, observer)) {
			source.subscribe(new ConcatMapCompletableObserver<>(observer, mapper, errorMode, prefetch));
		}
	}

	public static final class ConcatMapCompletableObserver<T> extends AtomicInteger implements Observer<T>, Disposable {
		public SimpleQueue<T> queue;

		public Disposable upstream;

		/**
		 * Only drain sets this and only the inner observer clears it, which keeps inner
		 * subscriptions from overlapping.
		 */
		public volatile boolean active;

		public volatile boolean done;

		public volatile boolean cancelled;

		public final CompletableObserver downstream;

		public final Function<? super T, ? extends CompletableSource> mapper;

		public final ErrorMode errorMode;

		public final int prefetch;

		public final AtomicThrowable errors;

		public final InnerObserver innerObserver;

		public ConcatMapCompletableObserver(CompletableObserver downstream, Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
			this.downstream = downstream;
			this.mapper = mapper;
			this.errorMode = errorMode;
			this.prefetch = prefetch;
			this.errors = new AtomicThrowable();
			this.innerObserver = new InnerObserver(this);
		}

		@Override
		public void onSubscribe(Disposable d) {
			if (DisposableHelper.validate(upstream, d)) {
				upstream = d;

				if (d instanceof QueueDisposable) {
					@SuppressWarnings("unchecked") QueueDisposable<T> qd = (QueueDisposable<T>) d;

					// 3 requests any fusion mode; 1 is synchronous, 2 asynchronous
					int m = qd.requestFusion(3);
					if (m == 1) {
						queue = qd;
						// With synchronous fusion the queue already holds every item, so done is
						// set and drain can run at once.
						done = true;

						downstream.onSubscribe(this);

						drain();
						return;
					}
					if (m == 2) {
						queue = qd;

						downstream.onSubscribe(this);

						return;
					}
				}

				// Without fusion, items are buffered in a single-producer single-consumer queue
				// built with prefetch.
				queue = new SpscLinkedArrayQueue<>(prefetch);

				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(T t) {
			// A null item is not offered but still triggers drain, which polls whatever the queue
			// holds.
			if (t != null) {
				queue.offer(t);
			}
			drain();
		}

		@Override
		public void onError(Throwable t) {
			// addThrowable fails once errors has been terminated, so a late error goes to the
			// unhandled-error hook instead of downstream.
			if (ExceptionHelper.addThrowable(errors, t)) {
				if (errorMode == ErrorMode.IMMEDIATE) {
					cancelled = true;
					DisposableHelper.dispose(innerObserver);
					Throwable ex = ExceptionHelper.terminate(errors);
					// TERMINATED means another path has already delivered the terminal signal.
					if (ex != ExceptionHelper.TERMINATED) {
						downstream.onError(ex);
					}
					// The queue is cleared only if no drain is running; otherwise that drain's
					// next pass sees cancelled and clears it.
					if (getAndIncrement() == 0) {
						queue.clear();
					}
				} else {
					// Outside IMMEDIATE, an upstream error acts like completion, and the collected
					// error is emitted when drain finds the queue empty.
					done = true;
					drain();
				}
			} else {
				LayoutInflateHelper.onUnhandledError(t);
			}
		}

		@Override
		public void onComplete() {
			done = true;
			drain();
		}

		@Override
		public void dispose() {
			cancelled = true;
			upstream.dispose();
			DisposableHelper.dispose(innerObserver);

			if (getAndIncrement() == 0) {
				queue.clear();
			}
		}

		@Override
		public boolean isDisposed() {
			return cancelled;
		}

		public void drain() {
			// Only the caller that moves the counter from 0 runs the loop; other callers just
			// raise it so the loop repeats.
			if (getAndIncrement() != 0) {
				return;
			}

			AtomicThrowable err = errors;
			ErrorMode errMode = errorMode;

			for (; ; ) {

				if (cancelled) {
					queue.clear();
					return;
				}
				if (!active) {

					if (errMode == ErrorMode.BOUNDARY) {
						if (err.get() != null) {
							cancelled = true;
							queue.clear();

							Throwable error = ExceptionHelper.terminate(err);
							downstream.onError(error);
							return;
						}
					}

					// done is read before polling, so if done was already true and the queue is
					// empty, no item can still arrive.
					boolean d = done;

					CompletableSource cs;

					boolean empty;

					try {
						T v = queue.poll();
						if (v != null) {
							cs = Objects.requireNonNull(mapper.apply(v), "The mapper returned a null CompletableSource");
							empty = false;
						} else {
							cs = null;
							empty = true;
						}
					} catch (Throwable ex) {
						// A throwing or null-returning mapper ends the stream at once, in every
						// error mode.
						LayoutInflateHelper.throwIfFatal(ex);
						cancelled = true;
						queue.clear();
						upstream.dispose();
						ExceptionHelper.addThrowable(err, ex);
						Throwable error = ExceptionHelper.terminate(err);
						downstream.onError(error);
						return;
					}

					// For example, a source that completes with three items has each mapped after
					// the previous inner completes; the fourth pass finds done and empty and
					// completes downstream.
					if (d && empty) {
						cancelled = true;

						Throwable error = ExceptionHelper.terminate(err);
						if (error != null) {
							downstream.onError(error);
						} else {
							downstream.onComplete();
						}
						return;
					}

					// Empty but not done means the loop simply waits for more items.
					if (!empty) {
						active = true;
						cs.subscribe(innerObserver);
					}
				}

				// Loops again if more drain calls arrived meanwhile; while active is true, those
				// passes only check cancellation.
				if (decrementAndGet() == 0) {
					break;
				}
			}
		}

		public static final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver {
			public final ConcatMapCompletableObserver<?> parent;

			public InnerObserver(ConcatMapCompletableObserver<?> parent) {
				this.parent = parent;
			}

			@Override
			public void onSubscribe(Disposable d) {
				// The inner disposable is stored here so dispose can cancel the running
				// completable.
				DisposableHelper.setOnce(this, d);
			}

			@Override
			public void onError(Throwable t) {
				ConcatMapCompletableObserver<?> p = parent;
				if (ExceptionHelper.addThrowable(p.errors, t)) {
					if (p.errorMode == ErrorMode.IMMEDIATE) {
						p.cancelled = true;
						p.upstream.dispose();
						Throwable ex = ExceptionHelper.terminate(p.errors);
						if (ex != ExceptionHelper.TERMINATED) {
							p.downstream.onError(ex);
						}
						if (p.getAndIncrement() == 0) {
							p.queue.clear();
						}
					} else {
						// Outside IMMEDIATE, the error is kept and the next item starts; drain
						// decides when to report it.
						p.active = false;
						p.drain();
					}
				} else {
					LayoutInflateHelper.onUnhandledError(t);
				}
			}

			@Override
			public void onComplete() {
				ConcatMapCompletableObserver<?> p = parent;
				// Clearing active before draining lets the loop subscribe the next mapped item.
				p.active = false;
				p.drain();
			}
		}
	}
}
