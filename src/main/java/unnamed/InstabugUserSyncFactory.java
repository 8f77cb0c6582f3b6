/*
 * Injection provider for InstabugUserSync that holds the user repository and device info providers
 * rather than their values.
 */
package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.usersession.UserRepo;

public final class InstabugUserSyncFactory implements Provider<InstabugUserSync> {
  public final Provider<UserRepo> userRepoProvider;

  public final Provider<DeviceInfo> deviceInfoProvider;

  public InstabugUserSyncFactory(Provider<UserRepo> userRepoProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Builds a new InstabugUserSync on every call, taking fresh values from both providers.
   */
  @Override
  public InstabugUserSync get() {
    // The user repository comes first and device info second, as the InstabugUserSync constructor
    // takes them.
    return new InstabugUserSync(userRepoProvider.get(), deviceInfoProvider.get());
  }

}
