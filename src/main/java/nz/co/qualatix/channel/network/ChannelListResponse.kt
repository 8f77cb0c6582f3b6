/*
 * Pairs separate channel and group lists, either of which may be null.
 */
package nz.co.qualatix.channel.network

import androidx.annotation.Keep

@Keep
data class ChannelListResponse(
    val channels: List<ChannelResponse>?,
    val groups: List<ChannelGroupResponse>?
)
