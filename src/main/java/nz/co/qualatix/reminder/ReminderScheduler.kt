@file:JvmName("ReminderScheduler")

package nz.co.qualatix.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import unnamed.ReminderAlert

/**
 * The broadcast of one reminder's alarm. The type (event id + minutes before) tells reminders
 * apart, so ReminderDeleteTask can cancel it with an equal intent.
 */
fun alarmIntent(context: Context, alert: ReminderAlert): Intent =
    Intent(context, AlarmReceiver::class.java)
        .setType(alert.eventId + alert.alertMinsBeforeEvent)
        .putExtra(AlarmReceiver.EXTRA_EVENT_ID, alert.eventId)
        .putExtra(AlarmReceiver.EXTRA_TITLE, alert.title)
        .putExtra(AlarmReceiver.EXTRA_START, alert.eventStart)
        .putExtra(AlarmReceiver.EXTRA_MINS_BEFORE, alert.alertMinsBeforeEvent)

/**
 * Sets an alarm at the reminder's time (the event's start, in seconds, less the minutes before)
 * that broadcasts to AlarmReceiver.
 */
fun Context.schedule(alert: ReminderAlert) {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent(this, alert), PendingIntent.FLAG_IMMUTABLE)
    val triggerAt = (alert.eventStart - alert.alertMinsBeforeEvent * 60L) * 1000L
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
}
