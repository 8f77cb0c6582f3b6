package nz.co.qualatix.remoterecord.network

import androidx.annotation.Keep

/**
 * Body to be sent to CSL in a remote record request
 */
@Keep
data class RemoteRecordCslRequestBody(
    val occurrence: String,
    val event : String
)
