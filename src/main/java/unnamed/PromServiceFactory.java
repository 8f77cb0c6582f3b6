/*
 * Supplies the PromService network interface. Each get() takes a Retrofit instance from its
 * provider and has Retrofit implement the interface.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.prom.network.PromService;
import retrofit2.Retrofit;

public final class PromServiceFactory implements Provider<PromService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public PromServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PromService get() {
        // Retrofit.create returns a generated implementation of the interface, so a new one is
        // made on every call.
        return retrofitProvider.get().create(PromService.class);
    }
}
