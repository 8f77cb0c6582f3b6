package unnamed;

import nz.co.qualatix.usersession.UserRepo;

public final class SessionManagerFactory implements kv0 {
  public final kv0<UserRepo> userRepoProvider;

  public final kv0<DeviceInfo> dataProvider;

  public SessionManagerFactory(kv0<UserRepo> userRepoProvider, kv0<DeviceInfo> dataProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * Builds a new InstabugUserSync on every call, taking fresh values from both providers.
   */
  @Override
  public Object get() {
    return new InstabugUserSync(userRepoProvider.get(), dataProvider.get());
  }

}
