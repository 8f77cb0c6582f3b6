/*
 * Reports the outcome of a load: onComplete on success, or onError with the exception.
 */
package unnamed;

public interface LoadCallback {
    void onComplete();

    void onError(Exception exception);

}
