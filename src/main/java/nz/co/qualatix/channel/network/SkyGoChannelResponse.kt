/*
 * Holds one channel as nullable strings, even channelNumber and remoteRecordEnabled.
 */
package nz.co.qualatix.channel.network

import androidx.annotation.Keep

/**
 * A plain class rather than a data class, so instances compare by reference.
 */
@Keep
class SkyGoChannelResponse(
    val id: String?,
    val channelNumber: String?,
    val name: String?,
    val remoteRecordEnabled: String?
)
