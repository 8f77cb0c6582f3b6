package unnamed

import nz.co.qualatix.channel.network.ChannelService

/**
 * Holds what the channel download needs: remote config, the REST channel service, the device
 * settings and the Apollo client.
 */
class ChannelPresenter(
    @JvmField val remoteConfig: RemoteConfig,
    @JvmField val channelService: ChannelService,
    @JvmField val configDeviceInitializer: ConfigDeviceInitializer,
    @JvmField val apolloClientFactory: ApolloClientFactory
)
