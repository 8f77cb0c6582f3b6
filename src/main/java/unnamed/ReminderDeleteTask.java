package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

import nz.co.qualatix.reminder.ReminderScheduler;
import nz.co.qualatix.reminder.RemindersActivity;

public final class ReminderDeleteTask implements Runnable {

    public final RemindersActivity activity;
    public final ReminderAlert reminder;

    public ReminderDeleteTask(RemindersActivity activity, ReminderAlert reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        // remove from store
        activity.reminderRepository.deleteReminder(reminder.getEventId());

        // reload menu / ui
        Logger.log(Log.VERBOSE, "BaseActivity", "Reloading ui");
        activity.reloadContent();

        // cancel from alarm manager
        final Context context = activity;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Intent.filterEquals compares the type, so the event id plus minutes before must match
        // the scheduled alarm's intent for cancel to find it.
        Intent intent = ReminderScheduler.alarmIntent(context, reminder);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(alarmIntent);
    }
}
