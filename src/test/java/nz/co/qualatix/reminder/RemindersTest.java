/*
 * Covers setting, listing and deleting reminders. Each test syncs the guide and picks an event
 * that starts three hours ahead with Events.startingAfter. It then works through the component's
 * reminder menu builder, or calls the repository and ReminderScheduler directly. Checks read both
 * the repository's minutes-before map and the alarms recorded by Robolectric's AlarmManager
 * shadow, and the tests expect one alarm for each stored reminder. The w800dp-h1280dp qualifier
 * sets the screen size the activities are built at.
 */
package nz.co.qualatix.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.common.Events;
import nz.co.qualatix.prom.GuideData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.ReminderAlert;
import unnamed.ReminderRepository;

/** J13 set a reminder, J14 reminder list and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class RemindersTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void aReminderIsStoredAndItsAlarmShowsANotification() throws Exception {
        AppComponent component = GuideData.synced();
        // Times are in epoch seconds: now in ms divided by 1000, plus 3 * 3600 = 10800, puts the
        // start at least three hours away, well past the 15- and 30-minute offsets used below.
        BasicEvent event = Events.startingAfter(component, System.currentTimeMillis() / 1000L + 3 * 3600);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();

        PopupMenu popup = component.reminderMenuBuilder().showReminderMenu(activity, event, activity.findViewById(R.id.toolbar));
        // An event this far ahead gets five entries; a running event gets none, as the last test
        // shows.
        assertEquals(5, popup.getMenu().size());
        popup.getMenu().performIdentifierAction(2, 0); // "15 minutes before"

        assertEquals(Integer.valueOf(15), component.reminderRepositoryProvider.get().getMinsBeforeByEvent().get(event.sourceId));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        // The trigger is the start minus the offset, in milliseconds: (startSecs - 15 * 60) *
        // 1000, that is 900 seconds before the start.
        assertEquals((event.startSecs - 15 * 60) * 1000L, alarms.get(0).getTriggerAtMs());
        // The alarm's PendingIntent must target AlarmReceiver; its saved intent is delivered by
        // hand below.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Passes the saved intent to a new AlarmReceiver as the alarm would; the single
        // notification it posts must carry the event's title.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(event.title, shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void theListShowsTheReminderAndDeleteRemovesItAndItsAlarm() throws Exception {
        AppComponent component = GuideData.synced();
        BasicEvent event = Events.startingAfter(component, System.currentTimeMillis() / 1000L + 3 * 3600);
        ReminderRepository repository = component.reminderRepositoryProvider.get();
        // The repository entry and the alarm are made by two separate calls here; deleting the row
        // from the list must undo both.
        repository.addReminder(event.sourceId, 30);
        ReminderScheduler.schedule(RuntimeEnvironment.getApplication(), new ReminderAlert(event.sourceId, event.title, event.startSecs, 30));
        assertEquals(1, alarms().size());

        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        assertEquals(1, activity.listView.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the row can be checked without
        // laying out the list.
        View row = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals(event.title, ((TextView) row.findViewById(R.id.reminder_title)).getText().toString());
        // Only the end of the time text is checked; the text before it is not compared.
        assertTrue(((TextView) row.findViewById(R.id.reminder_time)).getText().toString().endsWith("30 min before"));

        row.findViewById(R.id.action_delete).performClick();
        assertTrue(repository.getMinsBeforeByEvent().isEmpty());
        assertEquals(0, activity.listView.getAdapter().getCount());
        assertEquals(0, alarms().size());
    }

    @Test
    public void theSameReminderTwiceIsRefusedAndTooSoonOffersNone() throws Exception {
        AppComponent component = GuideData.synced();
        BasicEvent event = Events.startingAfter(component, System.currentTimeMillis() / 1000L + 3 * 3600);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        View anchor = activity.findViewById(R.id.toolbar);
        // Item id 3 is chosen twice for the same event; the second attempt must bring up the
        // alert_set dialog and leave a single alarm.
        component.reminderMenuBuilder().showReminderMenu(activity, event, anchor).getMenu().performIdentifierAction(3, 0);
        component.reminderMenuBuilder().showReminderMenu(activity, event, anchor).getMenu().performIdentifierAction(3, 0);
        // Fragment transactions are committed on the main looper, so it runs once before the
        // dialog can be found.
        GuideData.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("alert_set"));
        assertEquals(1, alarms().size());

        // An event already running starts too soon: its menu comes back empty and a toast gives
        // the reason.
        BasicEvent running = Events.runningAt(component, System.currentTimeMillis() / 1000L);
        assertEquals(0, component.reminderMenuBuilder().showReminderMenu(activity, running, anchor).getMenu().size());
        assertEquals("Event starts too soon to set a reminder", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every alarm scheduled on the application's AlarmManager, as recorded by the Robolectric
     * shadow.
     */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
    }
}
