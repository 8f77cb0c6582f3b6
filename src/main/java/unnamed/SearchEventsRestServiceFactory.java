/*
 * Creates the Retrofit implementation of SearchEventsRestService from the Retrofit that the
 * injected provider supplies.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.search.network.SearchEventsSearchService;
import retrofit2.Retrofit;

public final class SearchEventsRestServiceFactory implements Provider<SearchEventsSearchService.SearchEventsRestService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public SearchEventsRestServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SearchEventsSearchService.SearchEventsRestService get() {
        // create runs on each get() and turns the interface's annotated methods into HTTP calls
        // that use that Retrofit's client, converters and call adapters.
        return retrofitProvider.get().create(SearchEventsSearchService.SearchEventsRestService.class);
    }
}
