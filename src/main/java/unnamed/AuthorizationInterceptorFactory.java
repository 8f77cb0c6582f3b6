/*
 * Builds a new AuthorizationInterceptor on each get, wrapping the CredentialsManager the provider
 * returns; ApolloClientFactoryFactory takes its interceptor from a provider of this type.
 */
package unnamed;

import com.auth0.android.authentication.storage.CredentialsManager;
import javax.inject.Provider;

public final class AuthorizationInterceptorFactory implements Provider<AuthorizationInterceptor> {
    public final Provider<CredentialsManager> credentialsManagerProvider;

    public AuthorizationInterceptorFactory(Provider<CredentialsManager> credentialsManagerProvider) {
        this.credentialsManagerProvider = credentialsManagerProvider;
    }

    @Override
    public AuthorizationInterceptor get() {
        return new AuthorizationInterceptor(credentialsManagerProvider.get());
    }
}
