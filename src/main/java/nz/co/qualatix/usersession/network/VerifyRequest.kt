/*
 * Verification body with the same two fields as RenewRequest: session token and device ID.
 */
package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

@Keep
data class VerifyRequest(
    val sessionToken: String,
    val deviceID: String
)
