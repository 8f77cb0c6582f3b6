package unnamed

/**
 * Holds the channel sources the drawer's menu is built beside: the presenter that downloads the
 * channel list and the repository of the stored channels.
 */
class ChannelRepository(
    val channelPresenter: ChannelPresenter,
    val epgRepository: EpgRepository
)
