/*
 * Builds a new Auth0 AuthenticationAPIClient on each get, using the Auth0 account that
 * accountProvider supplies at that moment.
 */
package unnamed;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import javax.inject.Provider;

public final class AuthApiClientFactory implements Provider<AuthenticationAPIClient> {
    public final AppContext module;
    public final Provider<Auth0> accountProvider;

    public AuthApiClientFactory(AppContext module, Provider<Auth0> accountProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
    }

    @Override
    public AuthenticationAPIClient get() {
        return new AuthenticationAPIClient(accountProvider.get());
    }
}
