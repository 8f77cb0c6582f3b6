/*
 * Supplies the retrofit-backed RemoteRecordRetrofitService interface. Each get() asks the provided
 * Retrofit to generate an implementation, which RemoteRecordServiceFactory then takes in.
 */
package unnamed;

import javax.inject.Provider;
import nz.co.qualatix.remoterecord.network.RemoteRecordService;
import retrofit2.Retrofit;

public final class RemoteRecordRetrofitServiceFactory implements Provider<RemoteRecordService.RemoteRecordRetrofitService> {
    public final AuthHeaders module;
    public final Provider<Retrofit> retrofitProvider;

    public RemoteRecordRetrofitServiceFactory(AuthHeaders module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RemoteRecordService.RemoteRecordRetrofitService get() {
        // The nested interface type is passed to create; a new implementation comes back on every
        // call.
        return retrofitProvider.get().create(RemoteRecordService.RemoteRecordRetrofitService.class);
    }
}
