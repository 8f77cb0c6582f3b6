/*
 * Wraps one nullable list of SkyGoChannelResponse entries, so callers must handle null.
 */
package nz.co.qualatix.channel.network

import androidx.annotation.Keep

@Keep
data class SkyGoChannelListResponse(
    val channels: List<SkyGoChannelResponse>?
)
