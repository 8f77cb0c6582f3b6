/*
 * Login result where every field is nullable, so callers must handle a missing token, profile or
 * expiry.
 */
package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

@Keep
data class LoginResponse(
    val sessiontoken: String?,
    val profileId: String?,
    val tokenExpires: Long?
)
