/*
 * Turns authentication server responses into AuthenticationException values for three cases: a raw
 * text body, a JSON body parsed with the Gson adapter from GsonHolder, and a thrown failure. For
 * JSON, the full value map, a code and a description are copied onto the exception. Password
 * strength errors get special handling.
 */
package unnamed

import android.util.Log
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.Reader

internal class AuthErrorParser(val adapterHolder: GsonHolder) : ResponseConverter {

    /**
     * The raw body text becomes the description, under a fixed plain-text internal code.
     */
    override fun parseSuccess(statusCode: Int, bodyText: String, headers: Map<String, String>): AuthenticationException {
        return AuthenticationException(
                "An error occurred when trying to authenticate with the server.", null)
                .setCode("a0.sdk.internal_error.plain")
                .setDescription(bodyText)
    }

    @Throws(IOException::class)
    override fun parseStream(statusCode: Int, json: Reader): AuthenticationException {
        // The adapter result is cast to a map, so a JSON body that is not an object makes the cast
        // throw.
        @Suppress("UNCHECKED_CAST")
        val values = adapterHolder.adapter.read(JsonReader(json)) as Map<String, Any>
        val ex = AuthenticationException(
                "An error occurred when trying to authenticate with the server.", null)
                .setValues(values)
        // error wins over code when present: {"error":"invalid_grant","code":"x"} gives
        // invalid_grant. A null result gives a0.sdk.internal_error.unknown.
        val code = if (values.containsKey("error")) values["error"] as String? else values["code"] as String?
        ex.setCode(code ?: "a0.sdk.internal_error.unknown")
        if (values.containsKey("description")) {
            val description = values["description"]
            // A string description is used as is. A map description becomes text only for an
            // invalid_password code whose name value is PasswordStrengthError; otherwise the
            // description stays unset.
            if (description is String) {
                ex.setDescription(description)
            } else if (description is Map<*, *>) {
                //Structured error
                val isPasswordStrengthError = ("invalid_password" == ex.getCode() && "PasswordStrengthError" == ex.getValue("name"))
                if (isPasswordStrengthError) {
                    @Suppress("UNCHECKED_CAST")
                    val passwordStrengthDescription = PasswordStrengthParser(description as Map<String, Any>)
                    ex.setDescription(passwordStrengthDescription.message)
                }
            }
        } else {
            // Without a description key, error_description is used, and it may be null.
            ex.setDescription(values["error_description"] as String?)
            // Only logs a warning when an invalid_request description matches either refused OIDC
            // endpoint; the exception is returned unchanged.
            if ("invalid_request" == ex.getCode() && ("OIDC conformant clients cannot use /oauth/access_token" == ex.getDescription() || "OIDC conformant clients cannot use /oauth/ro" == ex.getDescription())) {
                Log.w(AuthApiClient::class.java.simpleName, "Your Auth0 Application is configured as 'OIDC Conformant' but this instance it's not. To authenticate you will need to enable the flag by calling Auth0#setOIDCConformant(true) on the Auth0 instance you used in the setup.")
            }
        }
        return ex
    }

    override fun parseError(cause: Throwable): AuthenticationException {
        // The cause is wrapped in an Auth0Exception, so it stays reachable through the outer
        // exception's cause.
        return AuthenticationException("Something went wrong", Auth0Exception("Something went wrong", cause))
    }
}
