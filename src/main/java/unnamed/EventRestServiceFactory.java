/*
 * Supplies the EventRestService implementation that Retrofit generates for the interface, using
 * the Retrofit instance from the provider.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.event.network.EventService;
import retrofit2.Retrofit;

public final class EventRestServiceFactory implements Provider<EventService.EventRestService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public EventRestServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public EventService.EventRestService get() {
        // Retrofit's create() returns a proxy for the interface, and the Retrofit provider is
        // resolved again on each get().
        return retrofitProvider.get().create(EventService.EventRestService.class);
    }
}
