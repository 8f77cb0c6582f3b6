/*
 * Drives the daily sports screen end to end under Robolectric. GuideData.synced fills the guide,
 * the activity is built, and the test polls the main looper until the fragment's adapter, the
 * promotion repository and the recycler view each have content. It checks that the stored titles,
 * all in the sports category, match the rows in order. It then taps the first row and follows the
 * detail sheet through the record action and the player-app button to the store link. Deep linking
 * is switched on for this test only, and the @After hook switches it back off so later tests start
 * with it disabled.
 */
package nz.co.qualatix.prom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.event.detail.EventActionButtonLayout;
import nz.co.qualatix.loading.LoadingActivityTest;
import nz.co.qualatix.prom.dailysports.DailySportsActivity;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponent;
import unnamed.PromotionRepository;
import unnamed.EventDetailAction;
import unnamed.PromotedEvent;

/** J20: the daily sports picks list today's live picks; a tap opens the programme's details (J15, J16). */
@RunWith(RobolectricTestRunner.class)
public class DailySportsActivityTest {

    /**
     * Touching TestBackend.SERVER before any test initialises the shared server before the first
     * activity is built; the returned URL is discarded.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @After
    public void noDeepLinking() throws Exception {
        LoadingActivityTest.settings("deep_linking_enabled", "false");
    }

    @Test
    public void listsTodaysPicksAndOpensATappedOneToRecordOrWatch() throws Exception {
        LoadingActivityTest.settings("deep_linking_enabled", "true");
        AppComponent component = GuideData.synced();
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        DailySportsFragment fragment = (DailySportsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DailySportsFragment.class.getSimpleName());
        // Each wait loop has a 10-second ceiling: it idles the main looper until its condition
        // holds or time runs out, and the asserts after it report a failure instead of the loop
        // hanging.
        for (long until = System.currentTimeMillis() + 10_000;
             fragment.sportsAdapter.getItemCount() == 0 && System.currentTimeMillis() < until; ) {
            GuideData.idle();
        }

        // The screen and its fragment each fetch the picks; the later write empties the table before it refills it.
        List<String> stored = new ArrayList<>();
        // A read that lands while the table is emptied returns no picks and leaves stored empty,
        // so the loop reads again; the first non-empty read ends it.
        for (long until = System.currentTimeMillis() + 10_000; stored.isEmpty() && System.currentTimeMillis() < until; ) {
            GuideData.idle();
            for (PromotedEvent pick : component.promotionRepositoryProvider.get().getSportsPromotions()) {
                assertEquals(PromotionRepository.CATEGORY_SPORTS, pick.category);
                stored.add(pick.title);
            }
        }
        assertFalse(stored.isEmpty());
        RecyclerView list = activity.findViewById(R.id.daily_sports_recycler_view);
        // RecyclerView creates child rows only after a measure and layout pass, so each retry lays
        // the list out at a fixed size until rows appear.
        for (long until = System.currentTimeMillis() + 10_000; list.getChildCount() == 0 && System.currentTimeMillis() < until; ) {
            GuideData.idle();
            GuideData.layout(list);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.daily_sports_title)).getText().toString());
        }
        // The lists must be equal in both order and count, so every stored pick must appear as a
        // row in the same order.
        assertEquals(stored, shown);

        list.getChildAt(0).performClick();
        // The sheet opens asynchronously after the tap; getSheetEvent stays null until then.
        for (long until = System.currentTimeMillis() + 10_000;
             activity.getSheetEvent() == null && System.currentTimeMillis() < until; ) {
            GuideData.idle();
        }
        // The sheet must hold the tapped row's event: the adapter's first item id equals the sheet
        // event's sourceId.
        assertEquals(fragment.sportsAdapter.items.get(0).eventId, activity.getSheetEvent().sourceId);

        // The pick is on a linear channel: it can be recorded and watched in the player app.
        EventActionButtonLayout buttons = activity.findViewById(R.id.event_detail_action_button_layout);
        assertTrue(buttons.getActions().contains(EventDetailAction.ACTION_REMOTE_RECORD));
        // The button is taken at the index its action has in getActions, so the layout's children
        // are expected to follow that list's order.
        buttons.getChildAt(buttons.getActions().indexOf(EventDetailAction.ACTION_SKYGO)).performClick();
        GuideData.idle();
        DialogFragment unableToPlay = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unable_to_play");
        // Its positive button leads to the player app's store page.
        unableToPlay.getDialog().findViewById(R.id.dialog_positive_button).performClick();
        // getNextStartedActivity returns the intent the dialog's button started; its data must
        // equal the market link exactly.
        assertEquals("market://details?id=nz.co.solrovik.skyconrad", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
