/*
 * Provider of the Auth0 CredentialsManager, which keeps the login credentials in shared
 * preferences and uses the authentication client to renew them.
 */
package unnamed;

import android.content.Context;
import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import javax.inject.Provider;

public final class CredentialsManagerFactory implements Provider<CredentialsManager> {
    public final Provider<Context> contextProvider;
    public final Provider<AuthenticationAPIClient> apiClientProvider;
    public final Provider<Auth0> accountProvider;

    public CredentialsManagerFactory(Provider<Context> contextProvider, Provider<AuthenticationAPIClient> apiClientProvider, Provider<Auth0> accountProvider) {
        this.contextProvider = contextProvider;
        this.apiClientProvider = apiClientProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public CredentialsManager get() {
        // Each get makes a new manager and a new SharedPreferencesStorage over the supplied
        // context; the API client comes from its provider at that moment.
        return new CredentialsManager(apiClientProvider.get(), new SharedPreferencesStorage(contextProvider.get()));
    }
}
