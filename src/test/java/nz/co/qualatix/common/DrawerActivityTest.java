/*
 * Robolectric tests for RemindersActivity's navigation drawer and its event detail bottom sheet,
 * on a fixed 800x1280 dp screen. Each test builds a fresh activity and drives it through clicks or
 * openEvent calls. It then checks the started intents, the sheet's state, its action buttons and
 * the keys kept in activity.appCache. Tests that need stored programmes call GuideData.synced()
 * first and pick events with the Events helpers: one starting an hour from now and one on air now.
 * The sheet's contents are read back through the private text and actions helpers.
 */
package nz.co.qualatix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.List;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.event.detail.EventActionButtonLayout;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.reminder.RemindersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.DrawerMenuItem;
import unnamed.EventDetailAction;

/** J29 drawer shell, J12 programme detail, J17 share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class DrawerActivityTest {

    @BeforeClass
    public static void backend() {
        // Touching SERVER loads TestBackend before any test in this class builds an activity.
        TestBackend.SERVER.url();
    }

    @Test
    public void drawerItemStartsItsScreen() throws Exception {
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        // The drawer items are not filled in by setup(), so this polls with GuideData.idle() for
        // up to 5 seconds of real time. It stops at the first non-empty list; if the deadline
        // passes, the assert below prints whatever list there is.
        for (long until = System.currentTimeMillis() + 5_000; activity.drawerAdapter.items.isEmpty()
                && System.currentTimeMillis() < until; ) {
            GuideData.idle();
        }
        List<DrawerMenuItem> items = activity.drawerAdapter.items;
        // -1 means not found. If nav_about appeared twice, the last index would win.
        int about = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == R.id.nav_about) {
                about = i;
            }
        }
        assertTrue("drawer items: " + items, about >= 0);
        ExpandableListView list = activity.findViewById(R.id.nav_list);
        // Position 0 is the drawer's header.
        list.performItemClick(activity.drawerAdapter.getGroupView(about, false, null, list), about + 1, about);

        // The drawer starts its screens for a result, so the intent is taken from the for-result
        // queue together with its request code. The activity also records its own class name under
        // "parent_search_activity".
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("nz.co.qualatix.about.AboutActivity", started.intent.getComponent().getClassName());
        assertEquals(R.id.nav_about, started.intent.getIntExtra("groupId", 0));
        assertEquals(6854, started.requestCode);
        assertEquals(RemindersActivity.class.getName(),
                activity.appCache.get("parent_search_activity"));
    }

    @Test
    public void openEventShowsTheDetailSheetWithItsActions() throws Exception {
        AppComponent component = GuideData.synced();
        // Event times are in seconds, so the clock is divided by 1000. "later" is the first stored
        // programme starting more than an hour from now.
        long now = System.currentTimeMillis() / 1000L;
        BasicEvent later = Events.startingAfter(component, now + 3600);
        BasicEvent running = Events.runningAt(component, now);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();

        activity.openEvent(later);
        // Idling lets the sheet finish opening before its state is read.
        GuideData.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        assertEquals(later.title, text(activity, R.id.event_detail_title));
        assertEquals(later.channelNumber, text(activity, R.id.event_detail_channel_number));
        // Only containment is checked, since the row carries the formatted start time plus other
        // text.
        assertTrue(text(activity, R.id.event_detail_time_rating).contains(unnamed.TimeFormatKt.formatTime(later.getStartTime())));
        // For a future event the reminder action must come first; share only has to be somewhere
        // in the list.
        assertEquals(EventDetailAction.ACTION_REMINDER, actions(activity).get(0));
        assertTrue(actions(activity).contains(EventDetailAction.ACTION_SHARE));
        assertEquals("program_details", activity.appCache.get("second_active_screen"));

        // An event that has started gets no reminder action; the sheet holds only its detail.
        activity.openEvent(running);
        assertEquals(running.title, text(activity, R.id.event_detail_title));
        // A single child shows the second openEvent replaced the first detail instead of stacking
        // a second one on it.
        assertEquals(1, activity.getBottomSheetContainer().getChildCount());
        assertFalse(actions(activity).contains(EventDetailAction.ACTION_REMINDER));

        activity.onBackPressed();
        // Two seconds of looper time let the collapse finish before the state and the cache key
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertFalse(activity.appCache.map.containsKey("second_active_screen"));
    }

    @Test
    public void shareSendsTheProgrammeThroughTheChooser() throws Exception {
        AppComponent component = GuideData.synced();
        BasicEvent event = Events.startingAfter(component, System.currentTimeMillis() / 1000L + 3600);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        activity.openEvent(event);
        EventActionButtonLayout buttons = activity.findViewById(R.id.event_detail_action_button_layout);
        // The share button is found by its index in getActions(), which relies on the buttons
        // being laid out in the same order as the actions.
        buttons.getChildAt(buttons.getActions().indexOf(EventDetailAction.ACTION_SHARE)).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT; its text begins with the title
        // followed by " - ".
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(event.title + " - "));
        assertNotNull(activity.appCache.get("Shared_Event_From_Program_Details_Fragment"));

        // Back from the chooser, the share is tracked once and leaves the cache.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Handing the chooser intent back with RESULT_OK is what clears the share key from
        // appCache.
        assertFalse(activity.appCache.map.containsKey("Shared_Event_From_Program_Details_Fragment"));
    }

    @Test
    public void actionsSetAgainReplaceTheButtons() throws Exception {
        AppComponent component = GuideData.synced();
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        activity.openEvent(Events.startingAfter(component, System.currentTimeMillis() / 1000L + 3600));
        EventActionButtonLayout buttons = activity.findViewById(R.id.event_detail_action_button_layout);
        // More than one button comes from the future event's default actions, so the one-button
        // count below can only come from replacing them.
        assertTrue(buttons.getChildCount() > 1);

        buttons.setActions(java.util.Collections.singletonList(EventDetailAction.ACTION_SHARE));
        assertEquals(1, buttons.getChildCount());
    }

    @Test
    public void anEventMissingFromTheGuideLeavesTheSheetClosed() {
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        // The id "ev-404" matches no stored programme, so the sheet stays empty and a toast names
        // the event's title instead.
        activity.openEvent(new BasicEvent("ev-404", "1", "Gone", 0L, 60L, null, null, null, null));
        assertEquals(0, activity.getBottomSheetContainer().getChildCount());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertEquals("Sorry, we're having trouble showing details for 'Gone' at the moment. Please try again later.",
                ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        // Casts whatever view has that id to TextView. A missing id fails with a
        // NullPointerException, not an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<EventDetailAction> actions(Activity activity) {
        // Reads the action list back from the detail sheet's button layout, in button order.
        return ((EventActionButtonLayout) activity.findViewById(R.id.event_detail_action_button_layout)).getActions();
    }
}
