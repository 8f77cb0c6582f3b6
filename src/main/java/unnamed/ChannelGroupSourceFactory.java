/*
 * Builds a new ChannelGroupSource on each get. Each instance has its own favourites subject, so
 * changes published through one are not seen by subscribers of another.
 */
package unnamed;

import javax.inject.Provider;

public final class ChannelGroupSourceFactory implements Provider<ChannelGroupSource> {
    public final Provider<EpgOpenHelper> openHelperProvider;

    public ChannelGroupSourceFactory(Provider<EpgOpenHelper> openHelperProvider) {
        this.openHelperProvider = openHelperProvider;
    }

    @Override
    public ChannelGroupSource get() {
        return new ChannelGroupSource(openHelperProvider.get());
    }
}
