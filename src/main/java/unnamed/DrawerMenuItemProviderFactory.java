package unnamed;

import nz.co.qualatix.usersession.UserRepo;

import javax.inject.Provider;

public final class DrawerMenuItemProviderFactory implements Provider<DrawerMenuItemProvider> {
    public final Provider<PromotionRepository> epgRepository2Provider;
    public final Provider<ChannelRepository> channelRepositoryProvider;
    public final Provider<UserRepo> userRepoProvider;

    public DrawerMenuItemProviderFactory(Provider<PromotionRepository> epgRepository2Provider, Provider<ChannelRepository> channelRepositoryProvider, Provider<UserRepo> userRepoProvider) {
        this.epgRepository2Provider = epgRepository2Provider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.userRepoProvider = userRepoProvider;
    }

    @Override
    public DrawerMenuItemProvider get() {
        return new DrawerMenuItemProvider(epgRepository2Provider.get(), channelRepositoryProvider.get(), userRepoProvider.get());
    }
}
