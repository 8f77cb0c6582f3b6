/*
 * Turns a reminder alarm broadcast into a notification, using the event id, title and start time
 * carried as extras. Nothing is shown when the event id extra is missing or
 * NotificationChangeListener.isEnabled returns false.
 */
package nz.co.qualatix.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import nz.co.qualatix.R
import org.joda.time.DateTime
import unnamed.NotificationChangeListener
import unnamed.formatTime

/**
 * Shows the notification of a reminder when its alarm goes off.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID) ?: return
        if (!NotificationChangeListener.isEnabled(context)) return
        val title = intent.getStringExtra(EXTRA_TITLE)
        // The start extra is in seconds, so it is multiplied by 1000 to get DateTime's
        // milliseconds; a missing extra gives 0, the epoch.
        val start = DateTime(intent.getLongExtra(EXTRA_START, 0L) * 1000L)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O; creating a channel whose id already
            // exists leaves that channel in place.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_reminder_black)
            .setContentTitle(title)
            .setContentText("Starts at " + formatTime(start))
            .setAutoCancel(true)
            .build()
        // The notification id is the hash of the event id, so a later alarm for the same event
        // replaces the earlier notification instead of adding another.
        manager.notify(eventId.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "reminders"
        const val EXTRA_EVENT_ID = "eventId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_START = "eventStart"
        const val EXTRA_MINS_BEFORE = "minsBefore"
    }
}
