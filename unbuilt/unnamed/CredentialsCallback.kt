package unnamed

import com.auth0.android.authentication.storage.CredentialsManagerException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CredentialsCallback(private val callback: Continuation<String?>) :
    mp<fr, CredentialsManagerException> {
    /**
     * The error is not thrown into the waiting coroutine. It resumes with null instead.
     */
    override fun a(error: CredentialsManagerException) {
        callback.resume(null)
    }

    override fun onSuccess(result: fr) {
        callback.resume(result.a())
    }
}
