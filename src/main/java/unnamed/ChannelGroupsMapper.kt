package unnamed

import io.reactivex.functions.Function
import nz.co.qualatix.channel.network.ChannelListResponse

/**
 * Turns the downloaded channel list into the rows of the Channels and Groups tables: a channel
 * keeps the ids of its groups separated by spaces, a group the ids of its channels.
 */
class ChannelGroupsMapper(@JvmField val presenter: ChannelPresenter) : Function<ChannelListResponse, ChannelsAndGroups> {
    override fun apply(response: ChannelListResponse): ChannelsAndGroups {
        val channels = response.channels.orEmpty().filter { it.id != null }
        val groups = response.groups.orEmpty().map { group ->
            ChannelGroup(group.name, group.id, channels.filter { it.groups?.contains(group.id) == true }.map { it.id!! })
        }
        return ChannelsAndGroups(
            channels.map {
                // A linear channel is the kind that is recorded and watched in the player app.
                val linear = if (it.linear) 1 else 0
                Channel(it.id, it.name, it.logoUrl, it.groups?.joinToString(" ").orEmpty(), linear, linear, null, null)
            },
            groups
        )
    }
}
