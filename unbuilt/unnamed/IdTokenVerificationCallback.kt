/*
 * Relays the outcome of an ID-token check to the callback reached through parent.outer. Success
 * hands back the stored TokenResponse. Failure wraps the Auth0 error in an AuthenticationException
 * with a fixed message.
 */
package unnamed

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException

class IdTokenVerificationCallback : Auth0Callback<Void?> {
    private val parent: Listener
    private val idToken: TokenResponse

    constructor(parent: Listener, idToken: TokenResponse) {
        this.parent = parent
        this.idToken = idToken
    }

    override fun onSuccess(payload: Void?) {
        parent.outer.callback.onSuccess(idToken)
    }

    override fun onFailure(error: Auth0Exception) {
        val e =
            AuthenticationException(
                "Could not verify the ID token",
                error)
        parent.outer.callback.onFailure(e)
    }
}
