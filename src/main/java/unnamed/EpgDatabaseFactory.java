/*
 * Supplies EpgDatabase instances, each built from an EpgOpenHelper and a ChannelGroupSource drawn
 * from their providers.
 */
package unnamed;

import javax.inject.Provider;

public final class EpgDatabaseFactory implements Provider<EpgDatabase> {
    public final Provider<EpgOpenHelper> openHelperProvider;
    public final Provider<ChannelGroupSource> channelGroupSourceProvider;

    public EpgDatabaseFactory(Provider<EpgOpenHelper> openHelperProvider, Provider<ChannelGroupSource> channelGroupSourceProvider) {
        this.openHelperProvider = openHelperProvider;
        this.channelGroupSourceProvider = channelGroupSourceProvider;
    }

    @Override
    public EpgDatabase get() {
        // Both providers are called on every get(), and a new database object is returned each
        // time.
        return new EpgDatabase(openHelperProvider.get(), channelGroupSourceProvider.get());
    }
}
