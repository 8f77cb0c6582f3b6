/*
 * Bridges an Auth0 credentials callback into a suspended coroutine, resuming it with the access
 * token on success and with null on failure or when no credentials arrive.
 */
package unnamed

import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.BaseCallback
import com.auth0.android.result.Credentials
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CredentialsCallback(private val continuation: Continuation<String?>) :
    BaseCallback<Credentials, CredentialsManagerException> {
    override fun onFailure(error: CredentialsManagerException) {
        continuation.resume(null)
    }

    override fun onSuccess(result: Credentials?) {
        continuation.resume(result?.accessToken)
    }
}
