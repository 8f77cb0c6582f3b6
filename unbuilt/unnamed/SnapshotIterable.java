package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * An {@link Iterable} which returns an {@link Iterator} that's based on a snapshot of the
 * underlying collection.
 *
 * @param <T> the type of items in the {@code Iterable}
 */
public final class SnapshotIterable<T> implements Iterable<T>
{
	public final ArrayDeque<T> queue = new ArrayDeque<>();

	public SnapshotIterable()
	{

	}

	/**
	 * Each call iterates a copy taken under this object's lock, so later changes to queue don't
	 * affect an iteration already under way.
	 */
	@Override
	public final synchronized Iterator<T> iterator()
	{
		return queue.clone().iterator();
	}
}
