/*
 * Receives a signature verifier, builds verification options from the auth request, and validates
 * the decoded token. It then reports to the wrapped callback: onSuccess with null when validation
 * passes, or onFailure with the validation exception.
 */
package unnamed

import android.text.TextUtils
import com.auth0.android.provider.TokenValidationException
import java.util.Date

/**
 * Callback that validates a token and returns errors depending on the outcome of
 * the validation.
 */
class TokenValidationCallback(
        private val request: AuthRequest,
        private val callback: Auth0Callback<Void?, TokenValidationException>,
        private val verifier: DecodedToken) : Auth0Callback<TokenSignatureVerifier, TokenValidationException> {

    override fun onSuccess(result: TokenSignatureVerifier) {
        val option = TokenVerificationOptions(request.issuer!!, request.client.account.clientId, result)
        val maxAge = request.parameters["max_age"]
        // max_age is set only when the parameter is non-empty; otherwise the option keeps its
        // default.
        if (!TextUtils.isEmpty(maxAge)) {
            option.maxAge = maxAge!!.toInt()
        }
        option.leeway = request.leeway
        option.nonce = request.parameters["nonce"]
        option.clock = Date(System.currentTimeMillis())
        option.organization = request.parameters["organization"]
        try {
            TokenVerifier().validate(verifier, option)
            callback.onSuccess(null)
        } catch (exception: TokenValidationException) {
            callback.onFailure(exception)
        }
    }

    /**
     * A failed verifier lookup is passed straight through to the wrapped callback.
     */
    override fun onFailure(error: TokenValidationException) {
        callback.onFailure(error)
    }
}
