package nz.co.qualatix.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import org.joda.time.DateTimeZone
import unnamed.am1
import unnamed.nzTimeZone
import unnamed.reportException

class AppDateManager(
    private val context: Context
) {
    private val tag = "AppDateManager"

    init {
        // Runs on construction, so the shared nzTimeZone is set before any time lookups through
        // this manager.
        nzTimeZone = try {
            // Update the timezone to use
            DateTimeZone.forID("Pacific/Auckland")
        } catch (e: IllegalArgumentException) {
            reportException(tag, e)
            // Falls back to the device zone so nzTimeZone is always assigned.
            DateTimeZone.getDefault()
        }
    }

    // Gets the current time in the NZ time zone
    fun getNzTimeZone(): am1 = am1.a(nzTimeZone)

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
        }!!
    }
}
