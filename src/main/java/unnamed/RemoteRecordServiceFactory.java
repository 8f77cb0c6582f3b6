/*
 * Supplies RemoteRecordService, the object RemoteRecordHelper reads its apolloService from. Each
 * get() builds a new one from the retrofit service, the remote config, the user repository and the
 * Apollo client factory, with no caching.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.remoterecord.network.RemoteRecordService;
import nz.co.qualatix.usersession.UserRepo;

public final class RemoteRecordServiceFactory implements Provider<RemoteRecordService> {
    public final Provider<RemoteRecordService.RemoteRecordRetrofitService> retrofitServiceProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<UserRepo> userRepoProvider;
    public final Provider<ApolloClientFactory> apolloClientFactoryProvider;

    public RemoteRecordServiceFactory(Provider<RemoteRecordService.RemoteRecordRetrofitService> retrofitServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserRepo> userRepoProvider, Provider<ApolloClientFactory> apolloClientFactoryProvider) {
        this.retrofitServiceProvider = retrofitServiceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.userRepoProvider = userRepoProvider;
        this.apolloClientFactoryProvider = apolloClientFactoryProvider;
    }

    @Override
    public RemoteRecordService get() {
        // Arguments follow the RemoteRecordService constructor's order. The retrofit service comes
        // from RemoteRecordRetrofitServiceFactory's kind of provider.
        return new RemoteRecordService(retrofitServiceProvider.get(), remoteConfigProvider.get(), userRepoProvider.get(), apolloClientFactoryProvider.get());
    }
}
