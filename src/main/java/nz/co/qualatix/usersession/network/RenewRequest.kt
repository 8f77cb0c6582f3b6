/*
 * Renewal body that pairs the current session token with the device ID.
 */
package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

@Keep
data class RenewRequest(
    val sessionToken: String,
    val deviceID: String
)
