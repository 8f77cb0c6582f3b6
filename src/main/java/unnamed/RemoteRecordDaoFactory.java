/*
 * Supplies a RemoteRecordDao. Each get() builds a new one from the EpgOpenHelper and UserRepo its
 * providers return.
 */
package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.usersession.UserRepo;

public final class RemoteRecordDaoFactory implements Provider<RemoteRecordDao> {
    public final Provider<EpgOpenHelper> openHelperProvider;
    public final Provider<UserRepo> userRepoProvider;

    public RemoteRecordDaoFactory(Provider<EpgOpenHelper> openHelperProvider, Provider<UserRepo> userRepoProvider) {
        this.openHelperProvider = openHelperProvider;
        this.userRepoProvider = userRepoProvider;
    }

    @Override
    public RemoteRecordDao get() {
        // Arguments follow the DAO constructor's order: open helper first, then the user
        // repository.
        return new RemoteRecordDao(openHelperProvider.get(), userRepoProvider.get());
    }
}
