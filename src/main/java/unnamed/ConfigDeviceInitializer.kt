/*
 * Accepts remote config and device info but stores neither as a property.
 */
package unnamed

class ConfigDeviceInitializer(
    configManager: RemoteConfig,
    deviceInfo: DeviceInfo
)
