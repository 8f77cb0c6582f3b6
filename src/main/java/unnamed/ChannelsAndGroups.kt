package unnamed

/** The channels and channel groups downloaded together, as stored in the Channels and Groups tables. */
class ChannelsAndGroups(
    @JvmField val channels: List<Channel>,
    @JvmField val groups: List<ChannelGroup>
)
