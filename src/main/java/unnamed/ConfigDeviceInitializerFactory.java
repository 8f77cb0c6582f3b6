/*
 * Provider that builds a new ConfigDeviceInitializer from the remote config and device info on
 * each get.
 */
package unnamed;

import javax.inject.Provider;

public final class ConfigDeviceInitializerFactory implements Provider<ConfigDeviceInitializer> {
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;

    public ConfigDeviceInitializerFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public ConfigDeviceInitializer get() {
        // Both providers are resolved at get time, remote config first; nothing is cached between
        // calls.
        return new ConfigDeviceInitializer(remoteConfigProvider.get(), deviceInfoProvider.get());
    }
}
