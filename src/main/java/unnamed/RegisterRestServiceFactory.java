/*
 * Supplies the RegisterRestService interface. Each get() asks the provided Retrofit to generate an
 * implementation of it.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.register.network.RegisterRestService;
import retrofit2.Retrofit;

public final class RegisterRestServiceFactory implements Provider<RegisterRestService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public RegisterRestServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RegisterRestService get() {
        // A new implementation is created on every call; nothing is cached.
        return retrofitProvider.get().create(RegisterRestService.class);
    }
}
