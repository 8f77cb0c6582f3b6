package unnamed

import android.os.Build

/**
 * The User-Agent the app sends: app version, Android version and device.
 */
class RequestHeaders(deviceInfo: DeviceInfo) {
    val userAgent: String = "TVGuide/${SdkVersion().version} (Android ${Build.VERSION.RELEASE}; ${deviceInfo.deviceDescription})"
}
