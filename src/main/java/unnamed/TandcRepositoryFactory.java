/*
 * Constructs a new TandcRepository on each get(), taking the preferences, the terms service and
 * the remote config from their providers.
 */
package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.tandc.network.TandcService;

public final class TandcRepositoryFactory implements Provider<TandcRepository> {
    public final Provider<EpgPreferences> preferencesProvider;
    public final Provider<TandcService> serviceProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;

    public TandcRepositoryFactory(Provider<EpgPreferences> preferencesProvider, Provider<TandcService> serviceProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.preferencesProvider = preferencesProvider;
        this.serviceProvider = serviceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public TandcRepository get() {
        // The order matches TandcRepository's constructor: preferences, api, then config. The
        // repository later reads the terms URL and API key from that config.
        return new TandcRepository(preferencesProvider.get(), serviceProvider.get(), remoteConfigProvider.get());
    }
}
