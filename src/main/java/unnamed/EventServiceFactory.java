/*
 * Assembles an EventService from a REST service, a remote config and an Apollo client factory,
 * each drawn from its provider when get() runs.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.event.network.EventService;

public final class EventServiceFactory implements Provider<EventService> {
    public final Provider<EventService.EventRestService> restServiceProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<ApolloClientFactory> apolloClientFactoryProvider;

    public EventServiceFactory(Provider<EventService.EventRestService> restServiceProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<ApolloClientFactory> apolloClientFactoryProvider) {
        this.restServiceProvider = restServiceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.apolloClientFactoryProvider = apolloClientFactoryProvider;
    }

    @Override
    public EventService get() {
        // Each call resolves all three providers and returns a new EventService, and nothing is
        // kept between calls.
        return new EventService(restServiceProvider.get(), remoteConfigProvider.get(), apolloClientFactoryProvider.get());
    }
}
