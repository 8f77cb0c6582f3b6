/*
 * Supplies RemoteRecordHelper, the object that books recordings on the user's decoders. Each get()
 * collects the six dependencies from their providers and builds a new helper; nothing is cached.
 * RemoteRecordHelper.create reaches a helper through the app component's
 * remoteRecordHelperProvider.
 */
package unnamed;

import nz.co.qualatix.remoterecord.network.RemoteRecordService;
import nz.co.qualatix.usersession.UserRepo;

import javax.inject.Provider;

public final class RemoteRecordHelperFactory implements Provider<RemoteRecordHelper> {
    public final Provider<RemoteRecordService> remoteRecordServiceProvider;
    public final Provider<UserRepo> userRepoProvider;
    public final Provider<TrackingCacheConfig> trackingCacheConfigProvider;
    public final Provider<RemoteRecordDao> remoteRecordDaoProvider;
    public final Provider<ProgressListener> progressListenerProvider;
    public final Provider<EpgDatabase> epgDatabaseProvider;

    public RemoteRecordHelperFactory(Provider<RemoteRecordService> remoteRecordServiceProvider, Provider<UserRepo> userRepoProvider, Provider<TrackingCacheConfig> trackingCacheConfigProvider, Provider<RemoteRecordDao> remoteRecordDaoProvider, Provider<ProgressListener> progressListenerProvider, Provider<EpgDatabase> epgDatabaseProvider) {
        this.remoteRecordServiceProvider = remoteRecordServiceProvider;
        this.userRepoProvider = userRepoProvider;
        this.trackingCacheConfigProvider = trackingCacheConfigProvider;
        this.remoteRecordDaoProvider = remoteRecordDaoProvider;
        this.progressListenerProvider = progressListenerProvider;
        this.epgDatabaseProvider = epgDatabaseProvider;
    }

    @Override
    public RemoteRecordHelper get() {
        // Arguments are positional and follow the helper's constructor: the ProgressListener
        // becomes invalidTokenListener, TrackingCacheConfig becomes remoteRecordAnalytics, and
        // RemoteRecordDao becomes recordingRepository. Swapping two providers of the same kind
        // here would compile but mislabel them.
        return new RemoteRecordHelper(remoteRecordServiceProvider.get(), userRepoProvider.get(), trackingCacheConfigProvider.get(), remoteRecordDaoProvider.get(), progressListenerProvider.get(), epgDatabaseProvider.get());
    }
}
