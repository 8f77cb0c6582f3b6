/*
 * Provider that pairs a channel presenter with the EPG repository in a new ChannelRepository on
 * every get, caching neither.
 */
package unnamed;

import javax.inject.Provider;

public final class ChannelRepositoryFactory implements Provider<ChannelRepository> {
    public final Provider<ChannelPresenter> channelPresenterProvider;
    public final Provider<EpgRepository> epgRepositoryProvider;

    public ChannelRepositoryFactory(Provider<ChannelPresenter> channelPresenterProvider, Provider<EpgRepository> epgRepositoryProvider) {
        this.channelPresenterProvider = channelPresenterProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
    }

    @Override
    public ChannelRepository get() {
        // Both providers are called on each get, the presenter first, then the repository.
        return new ChannelRepository(channelPresenterProvider.get(), epgRepositoryProvider.get());
    }
}
