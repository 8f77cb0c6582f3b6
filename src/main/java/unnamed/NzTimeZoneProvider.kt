package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The app's date manager: the New Zealand time zone the guide runs in, the current time there and a
 * tick every minute. (Joined here with nz.co.qualatix.common.AppDateManager, the same class under
 * another name.)
 */
class NzTimeZoneProvider(val context: Context) {

    val tag = "AppDateManager"

    val nzTimeZone: DateTimeZone = try {
        DateTimeZone.forID("Pacific/Auckland")
    } catch (illegalArgumentException: IllegalArgumentException) {
        // If the ID is rejected, the error is logged and the device's default zone is used.
        Logger.error(tag, illegalArgumentException)
        DateTimeZone.getDefault()
    }

    // Gets the current time in the NZ time zone
    fun nowNz(): DateTime = DateTime(nzTimeZone)

    // Triggers whenever the minute changes
    fun minuteChangeObservable(): Observable<Unit> {
        return Observable.create<Unit> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (it.isDisposed) {
                        context.unregisterReceiver(this)
                    } else {
                        it.onNext(Unit)
                    }
                }
            }

            // ACTION_TIME_TICK reaches only receivers registered at runtime, once per minute.
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_TIME_TICK))

            // Unregisters when the subscriber disposes, so the receiver does not outlive the
            // stream.
            it.setCancellable { context.unregisterReceiver(receiver) }
        }
    }
}
