/*
 * Supplies a Retrofit by taking a builder from its provider, setting the provided OkHttp client on
 * it and building.
 */
package unnamed;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class UserSessionRetrofitFactory implements Provider<Retrofit> {
    public final AuthHeaders module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;
    public final Provider<OkHttpClient> clientProvider;

    public UserSessionRetrofitFactory(AuthHeaders module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // The client set here is the one that carries every request made through services created
        // from this Retrofit.
        return retrofitBuilderProvider.get().client(clientProvider.get()).build();
    }
}
