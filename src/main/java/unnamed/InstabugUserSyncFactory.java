package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.usersession.UserRepo;

public final class InstabugUserSyncFactory implements Provider<InstabugUserSync> {
  public final Provider<UserRepo> userRepoProvider;

  public final Provider<DeviceInfo> dataProvider;

  public InstabugUserSyncFactory(Provider<UserRepo> userRepoProvider, Provider<DeviceInfo> dataProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * Builds a new InstabugUserSync on every call, taking fresh values from both providers.
   */
  @Override
  public InstabugUserSync get() {
    return new InstabugUserSync(userRepoProvider.get(), dataProvider.get());
  }

}
