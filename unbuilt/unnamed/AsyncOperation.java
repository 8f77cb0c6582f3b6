/*
 * Marker interface whose nested listener receives a failed operation and its exception.
 */
package unnamed;

public interface AsyncOperation {

	interface ErrorListener {
		public abstract void onError(AsyncOperation op, Exception ex);
	}

}
