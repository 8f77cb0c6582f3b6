/*
 * Publishes the device's network type to a BehaviorSubject, so each subscriber gets the latest
 * type and then each later change. A receiver registered at construction handles every
 * connectivity broadcast: it reads the active network, maps its type, logs the broadcast extras
 * and emits the type. A static helper runs the same mapping once to answer whether the device is
 * online.
 */
package nz.co.qualatix.network.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import io.reactivex.subjects.BehaviorSubject
import unnamed.Logger
import unnamed.NetworkType

class NetworkMonitor(context: Context) {

    /**
     * Created without a default, it holds no value until the receiver first fires.
     */
    val networkTypeSubject: BehaviorSubject<NetworkType> = BehaviorSubject.create()

    companion object {

        @JvmStatic
        fun isOnline(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo

            // A missing active network passes null to fromType; only a NOT_CONNECTED result counts
            // as offline.
            val type = NetworkType.fromType(networkInfo?.type)
            return type != NetworkType.NOT_CONNECTED
        }
    }

    init {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo

                val rawType = networkInfo?.type
                val type = NetworkType.fromType(rawType)

                // These extras feed only the log line; the emitted type comes from the active
                // network, not from the intent.
                val reason = intent?.getStringExtra(ConnectivityManager.EXTRA_REASON)
                val noConnectivity = intent?.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                val isFailover = intent?.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false)

                Logger.log(
                    Log.DEBUG, "NetworkMonitor", "Network change. type=%s(raw:%s) reason=%s noConnectivity=%s failover=%s",
                    type, rawType, reason, noConnectivity, isFailover
                )

                networkTypeSubject.onNext(type)
            }
        }, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }
}
