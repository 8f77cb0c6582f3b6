package nz.co.qualatix.usersession

import androidx.annotation.Keep

/**
 * Kept from shrinking; displayName is fixed at construction from the name fields.
 */
@Keep
data class Decoder(
    val serialNumber: String,
    val occurrenceNumber: String,
    val nickName: String?,
    val type: String?,
    val isRecordCapable: Boolean
) {
    // Prefers the nickname, then the type, then the serial number
    val displayName: String = nickName ?: type ?: serialNumber ?: "unknown"
}
