package nz.co.qualatix.remoterecord.network

import androidx.annotation.Keep

/**
 * Body to be sent in a remote record request
 */
@Keep
data class RemoteRecordRequestBody(
    val eventID: String,
    val smartCardID: String,
    val seriesId: String?
)
