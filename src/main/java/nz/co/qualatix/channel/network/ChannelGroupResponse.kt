/*
 * Holds a channel group's id and optional name; Keep stops code shrinking from removing or
 * renaming it.
 */
package nz.co.qualatix.channel.network

import androidx.annotation.Keep

@Keep
data class ChannelGroupResponse(
    val name: String?,
    val id: Int
)
