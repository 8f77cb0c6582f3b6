/*
 * Builds a UserRepo from nine providers, one for each constructor dependency. Each call to get
 * asks every provider for its value at that moment and constructs a new UserRepo from them. The
 * factory itself keeps no repo, so whether callers share one instance depends on how it is wired.
 */
package unnamed;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;

import javax.inject.Provider;

import nz.co.qualatix.usersession.UserRepo;

public final class UserRepoFactory implements Provider<UserRepo> {
    /**
     * Held as providers rather than values, so nothing is resolved until get is called.
     */
    public final Provider<EpgPreferences> preferencesProvider;
    public final Provider<UserSessionStore> userSessionStoreProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<NzTimeZoneProvider> timeZoneProvider;
    public final Provider<ProgressListener> progressListenerProvider;
    public final Provider<ApolloClientFactory> apolloProvider;
    public final Provider<CredentialsManager> credentialsManagerProvider;
    public final Provider<Auth0> accountProvider;
    public final Provider<AuthenticationAPIClient> apiClientProvider;

    public UserRepoFactory(Provider<EpgPreferences> preferencesProvider, Provider<UserSessionStore> userSessionStoreProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<NzTimeZoneProvider> timeZoneProvider, Provider<ProgressListener> progressListenerProvider, Provider<ApolloClientFactory> apolloProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<Auth0> accountProvider, Provider<AuthenticationAPIClient> apiClientProvider) {
        this.preferencesProvider = preferencesProvider;
        this.userSessionStoreProvider = userSessionStoreProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.timeZoneProvider = timeZoneProvider;
        this.progressListenerProvider = progressListenerProvider;
        this.apolloProvider = apolloProvider;
        this.credentialsManagerProvider = credentialsManagerProvider;
        this.accountProvider = accountProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public UserRepo get() {
        // The arguments go to UserRepo in the order of the factory's own constructor. A change to
        // UserRepo's parameter order must be mirrored here.
        return new UserRepo(preferencesProvider.get(), userSessionStoreProvider.get(), deviceInfoProvider.get(), timeZoneProvider.get(), progressListenerProvider.get(), apolloProvider.get(), credentialsManagerProvider.get(), accountProvider.get(), apiClientProvider.get());
    }
}
