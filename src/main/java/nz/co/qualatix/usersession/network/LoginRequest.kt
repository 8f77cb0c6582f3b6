/*
 * Login body with credentials and device identity; @Keep stops shrinkers removing or renaming its
 * fields.
 */
package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    val username: String,
    val password: String,
    val deviceID: String,
    val deviceDetails: String
)
