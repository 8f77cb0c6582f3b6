/*
 * Defers building a time-bounded replay of the source until call runs, using the stored window,
 * unit and scheduler.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ReplayCallable<T> implements Callable
{
	public final Observable<T> source;
	public final long time;
	public final TimeUnit unit;
	public final Scheduler scheduler;

	public ReplayCallable(Observable<T> source, long time, TimeUnit unit, Scheduler scheduler)
	{
		this.source = source;
		this.time = time;
		this.unit = unit;
		this.scheduler = scheduler;
	}

	@Override
	public Object call() throws Exception
	{
		return source.replay(time, unit, scheduler);
	}
}
