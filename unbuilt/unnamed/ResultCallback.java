/*
 * Callback with one method for a result and one for a failure.
 */
package unnamed;

public interface ResultCallback<T>
{
	void onError(final Throwable error);

	void onSuccess(T response);
}
