package unnamed

import com.auth0.android.Auth0Exception

/**
 * An interface for receiving the result of an async request.
 *
 * @param T the type of the result.
 * @param U the type of the error.
 */
public interface Auth0Callback<T, U: Auth0Exception> {
    /**
     * Called when the request has failed due to some error.
     *
     * @param error   the cause of the failure
     */
    fun onFailure(error: U)

    /**
     * Called when the request was completed successfully with the given result.
     *
     * @param result the result of the operation
     */
    fun onSuccess(result: T)
}
