package nz.co.qualatix.usersession.network

import androidx.annotation.Keep

/**
 * Verification result with a nullable status flag and message, both defaulting to null.
 */
@Keep
data class VerifyResponse(
    val status: Boolean? = null,
    val message: String? = null
)
