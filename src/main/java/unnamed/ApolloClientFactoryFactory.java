/*
 * A provider that builds a new ApolloClientFactory on each get, taking a value from each of its
 * two interceptor providers at that moment. Whether those values are shared instances depends on
 * the providers passed in.
 */
package unnamed;

import javax.inject.Provider;

public final class ApolloClientFactoryFactory implements Provider<ApolloClientFactory> {
    public final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;
    public final Provider<HeadersInterceptor> headersInterceptorProvider;

    public ApolloClientFactoryFactory(Provider<AuthorizationInterceptor> authorizationInterceptorProvider, Provider<HeadersInterceptor> headersInterceptorProvider) {
        this.authorizationInterceptorProvider = authorizationInterceptorProvider;
        this.headersInterceptorProvider = headersInterceptorProvider;
    }

    @Override
    public ApolloClientFactory get() {
        return new ApolloClientFactory(authorizationInterceptorProvider.get(), headersInterceptorProvider.get());
    }
}
