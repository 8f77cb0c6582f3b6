/*
 * Maps a legacy ConnectivityManager type constant onto a NetworkType.
 */
package unnamed

import android.net.ConnectivityManager

enum class NetworkType {
    WIFI,
    MOBILE,
    BLUETOOTH,
    ETHERNET,
    VPN,
    NOT_CONNECTED;

    companion object {
        /**
         * Null and any type constant without its own case give NOT_CONNECTED; the suppression
         * covers the deprecated TYPE_ constants.
         */
        @Suppress("DEPRECATION")
        fun fromType(
            type: Int?,
        ) = when (type) {
            ConnectivityManager.TYPE_WIFI -> WIFI
            ConnectivityManager.TYPE_MOBILE -> MOBILE
            ConnectivityManager.TYPE_BLUETOOTH -> BLUETOOTH
            ConnectivityManager.TYPE_ETHERNET -> ETHERNET
            ConnectivityManager.TYPE_VPN -> VPN
            else -> NOT_CONNECTED
        }
    }
}
