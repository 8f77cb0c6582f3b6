/*
 * Base for observables wrapping another observable; the constructor rejects a null source.
 */
package unnamed;

import java.util.Objects;

public abstract class UpstreamOperator<T, R> extends Observable<R> {

	public final Observable<T> source;

	public UpstreamOperator(Observable<T> source) {
		this.source = Objects.requireNonNull(source, "source is null");
	}
}
