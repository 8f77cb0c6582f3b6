/*
 * Checks the notifications switch on the settings screen. The activity is built and the main
 * looper is run so the NotificationPreferenceFragment is attached; its first preference, a
 * SwitchPreference, starts checked. Clicking list position 0 turns it off. The test then expects
 * NotificationChangeListener to report notifications disabled and an AlarmReceiver broadcast to
 * post nothing.
 */
package nz.co.qualatix.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.widget.ListView;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.reminder.AlarmReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationChangeListener;

/** J26: the notifications switch turns reminder notifications off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void theSwitchTurnsReminderNotificationsOff() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationPreferenceFragment fragment = (NotificationPreferenceFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference notifications = (SwitchPreference) fragment.getPreferenceScreen().getPreference(0);
        assertTrue(notifications.isChecked());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        // A click on row 0 goes through the preference list the way a tap does, so the
        // preference's own click handling flips the switch.
        list.performItemClick(null, 0, 0);

        assertFalse(notifications.isChecked());
        assertFalse(NotificationChangeListener.INSTANCE.isEnabled(context));
        // A hand-built intent with only an event id and a title reaches the receiver; with
        // notifications off, it must post no notification.
        new AlarmReceiver().onReceive(context, new android.content.Intent()
                .putExtra(AlarmReceiver.EXTRA_EVENT_ID, "ev-1").putExtra(AlarmReceiver.EXTRA_TITLE, "News"));
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
