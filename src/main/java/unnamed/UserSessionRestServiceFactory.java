/*
 * Supplies the user session REST interface by having the provided Retrofit create its
 * implementation.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.usersession.network.UserSessionRestService;
import retrofit2.Retrofit;

public final class UserSessionRestServiceFactory implements Provider<UserSessionRestService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public UserSessionRestServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserSessionRestService get() {
        // Each call fetches a Retrofit from its provider and asks it for a fresh implementation of
        // the interface.
        return retrofitProvider.get().create(UserSessionRestService.class);
    }
}
