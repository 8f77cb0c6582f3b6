/*
 * Builds a UserSessionStore from the REST service, remote config and config device initializer.
 * Each get call resolves all three providers and constructs a new store.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.usersession.network.UserSessionRestService;

public final class UserSessionStoreFactory implements Provider<UserSessionStore> {
    public final Provider<UserSessionRestService> restServiceProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<ConfigDeviceInitializer> configDeviceInitializerProvider;

    public UserSessionStoreFactory(Provider<UserSessionRestService> restServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigDeviceInitializer> configDeviceInitializerProvider) {
        this.restServiceProvider = restServiceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.configDeviceInitializerProvider = configDeviceInitializerProvider;
    }

    @Override
    public UserSessionStore get() {
        // The providers are resolved in argument order, so the REST service and with it the
        // Retrofit chain are built first.
        return new UserSessionStore(restServiceProvider.get(), remoteConfigProvider.get(), configDeviceInitializerProvider.get());
    }
}
