package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.main.MainActivity;
import nz.co.qualatix.reminder.AlarmReceiver;

public final class ReminderDeleteTask implements Runnable {

    public final ItemView fragment;
    public final ChannelMenuItem reminder;

    public ReminderDeleteTask(ItemView baseFragment, ChannelMenuItem reminder) {
        this.fragment = baseFragment;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        // remove from store
        fragment.reminderRepository.delete(reminder.event.key);

        // reload menu / ui
        Activity activity = fragment.getActivity();
        // Throws if the fragment is detached, after the reminder has already been deleted from the
        // store.
        Objects.requireNonNull(activity);

        EpgApplication.ApplicationHook epgApplication = ((EpgApplication) activity.getApplication()).applicationHook;
        // Without an applicationHook, the UI reload is skipped. With one, a null mainActivity
        // throws.
        if(epgApplication != null) {
            MainActivity mainActivity = ((ActivityHook)epgApplication).mainActivity;
            Objects.requireNonNull(mainActivity);
            PriorityLogger.log(2, "BaseActivity", "Reloading ui");
            mainActivity.reloadUi();
        }

        // cancel from alarm manager
        final Context context = fragment.getContext();
        // Without a context the alarm stays scheduled, even though the reminder itself is already
        // gone.
        if (context == null) {
            Logger3.log("ReminderFragment", new NullPointerException("context is null, cannot delete reminder"));
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Intent.filterEquals compares the type, so the event key plus index must match the
        // scheduled alarm's intent for cancel to find it.
        intent.setType(reminder.event.key + reminder.index);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(alarmIntent);
    }
}
