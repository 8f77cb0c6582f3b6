/*
 * Builds a DrawerMenuItemProvider from a promotion repository, a channel repository and a user
 * repository, each taken from its provider at the moment get() is called.
 */
package unnamed;

import nz.co.qualatix.usersession.UserRepo;

import javax.inject.Provider;

public final class DrawerMenuItemProviderFactory implements Provider<DrawerMenuItemProvider> {
    public final Provider<PromotionRepository> promotionRepositoryProvider;
    public final Provider<ChannelRepository> channelRepositoryProvider;
    public final Provider<UserRepo> userRepoProvider;

    /**
     * The three providers are only stored here and none is called, so the repositories are first
     * resolved when get() runs.
     */
    public DrawerMenuItemProviderFactory(Provider<PromotionRepository> promotionRepositoryProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<UserRepo> userRepoProvider) {
        this.promotionRepositoryProvider = promotionRepositoryProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.userRepoProvider = userRepoProvider;
    }

    @Override
    public DrawerMenuItemProvider get() {
        return new DrawerMenuItemProvider(promotionRepositoryProvider.get(), channelRepositoryProvider.get(), userRepoProvider.get());
    }
}
