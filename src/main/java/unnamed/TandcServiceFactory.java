/*
 * Produces the TandcService implementation on top of the Retrofit from the injected provider.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.tandc.network.TandcService;
import retrofit2.Retrofit;

public final class TandcServiceFactory implements Provider<TandcService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public TandcServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TandcService get() {
        // create is called on each get(), so every call returns a fresh proxy for TandcService's
        // annotated methods.
        return retrofitProvider.get().create(TandcService.class);
    }
}
