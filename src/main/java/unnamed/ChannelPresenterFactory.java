/*
 * Provider that assembles a ChannelPresenter from four other providers and holds no instance of
 * its own; whether two presenters share a dependency rests on what those providers return.
 */
package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.channel.network.ChannelService;

/**
 * Each get builds a new ChannelPresenter, fetching every dependency at that moment. The argument
 * order must match the presenter constructor.
 */
public final class ChannelPresenterFactory implements Provider<ChannelPresenter> {
    /**
     * The four providers are stored as given and resolved only inside get, never in the
     * constructor.
     */
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<ChannelService> channelServiceProvider;
    public final Provider<ConfigDeviceInitializer> configDeviceInitializerProvider;
    public final Provider<ApolloClientFactory> apolloClientFactoryProvider;

    @Override
    public ChannelPresenter get() {
        // Java evaluates arguments left to right, so the providers are called in order: remote
        // config, channel service, device initializer, then Apollo factory.
        return new ChannelPresenter(remoteConfigProvider.get(), channelServiceProvider.get(), configDeviceInitializerProvider.get(), apolloClientFactoryProvider.get());
    }

    public ChannelPresenterFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<ChannelService> channelServiceProvider, Provider<ConfigDeviceInitializer> configDeviceInitializerProvider, Provider<ApolloClientFactory> apolloClientFactoryProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.channelServiceProvider = channelServiceProvider;
        this.configDeviceInitializerProvider = configDeviceInitializerProvider;
        this.apolloClientFactoryProvider = apolloClientFactoryProvider;
    }
}
