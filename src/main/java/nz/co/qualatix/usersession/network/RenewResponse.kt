/*
 * Renewal result in which each field defaults to null when it is not supplied.
 */
package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

@Keep
data class RenewResponse(
    val sessiontoken: String? = null,
    val profileId: String? = null,
    val tokenExpires: Long? = null
)
