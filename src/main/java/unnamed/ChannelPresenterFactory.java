package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.channel.network.ChannelService;

/**
 * Each get builds a new ChannelPresenter, fetching every dependency at that moment. The argument
 * order must match the presenter constructor.
 */
public final class ChannelPresenterFactory implements Provider<ChannelPresenter> {
    public final Provider<RemoteConfig> repositoryProvider;
    public final Provider<ChannelService> channelServiceProvider;
    public final Provider<ConfigDeviceInitializer> schedulerProvider;
    public final Provider<ApolloClientFactory> analyticsProvider;

    @Override
    public ChannelPresenter get() {
        return new ChannelPresenter(repositoryProvider.get(), channelServiceProvider.get(), schedulerProvider.get(), analyticsProvider.get());
    }

    public ChannelPresenterFactory(Provider<RemoteConfig> repositoryProvider, Provider<ChannelService> channelServiceProvider, Provider<ConfigDeviceInitializer> schedulerProvider, Provider<ApolloClientFactory> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.channelServiceProvider = channelServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
