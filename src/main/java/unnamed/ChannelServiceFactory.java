/*
 * Provider of the REST ChannelService: Retrofit generates the interface's implementation from its
 * annotations.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.channel.network.ChannelService;
import retrofit2.Retrofit;

public final class ChannelServiceFactory implements Provider<ChannelService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public ChannelServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChannelService get() {
        // The Retrofit instance is fetched anew on each get, and create builds a new proxy each
        // time.
        return retrofitProvider.get().create(ChannelService.class);
    }
}
