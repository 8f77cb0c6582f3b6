/*
 * Assembles a SearchEventsSearchService from three dependencies: the REST service, the remote
 * config and the Apollo client factory. Each is fetched from its provider when get() is called.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.search.network.SearchEventsSearchService;

public final class SearchEventsSearchServiceFactory implements Provider<SearchEventsSearchService> {
    public final Provider<SearchEventsSearchService.SearchEventsRestService> restServiceProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<ApolloClientFactory> apolloClientFactoryProvider;

    public SearchEventsSearchServiceFactory(Provider<SearchEventsSearchService.SearchEventsRestService> restServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<ApolloClientFactory> apolloClientFactoryProvider) {
        this.restServiceProvider = restServiceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.apolloClientFactoryProvider = apolloClientFactoryProvider;
    }

    @Override
    public SearchEventsSearchService get() {
        // The argument order must match the SearchEventsSearchService constructor: REST service,
        // remote config, then Apollo client factory. Each provider's get() runs once per call
        // here, so what is passed is whatever the providers return at that moment.
        return new SearchEventsSearchService(restServiceProvider.get(), remoteConfigProvider.get(), apolloClientFactoryProvider.get());
    }
}
