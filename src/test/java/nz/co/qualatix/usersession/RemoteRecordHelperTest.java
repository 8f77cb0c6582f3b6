/*
 * Exercises remote recording of a programme on DailySportsActivity with a synced guide and a
 * logged-in user. One test picks a future event that shares an eventseriesid with another event
 * and taps the Record action on its detail sheet. It chooses the whole series and expects a
 * "Recording scheduled" toast with both episodes recorded. The other test saves credentials the
 * back end rejects, starts RemoteRecordHelper directly, and expects the invalid-token dialog and a
 * logout browser intent. Small helpers pick an upcoming event and the dec-0001 decoder, and poll
 * for a dialog tag or a toast.
 */
package nz.co.qualatix.usersession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.auth0.android.result.Credentials;

import java.util.Date;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.event.detail.EventActionButtonLayout;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.prom.dailysports.DailySportsActivity;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.EpgDatabase;
import unnamed.EventDetailAction;

/** J15 remote record from the detail sheet's Record button, and its invalid-token path. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRecordHelperTest {

    @BeforeClass
    public static void backend() {
        // Touching SERVER through url() initialises TestBackend before the tests run.
        TestBackend.SERVER.url();
    }

    /**
     * Returns the first event from now to two days ahead, in New Zealand time, that starts after
     * now. The database range is in seconds, so milliseconds are divided by 1000 and startSecs is
     * multiplied back for the comparison. It throws if the window has no such event.
     */
    private static BasicEvent upcomingEvent(AppComponent component) {
        EpgDatabase database = component.epgDatabaseProvider.get();
        DateTime now = component.nzTimeZoneProviderProvider.get().nowNz();
        for (BasicEvent event : database.getBasicEventsBetweenDates(now.getMillis() / 1000L, now.plusDays(2).getMillis() / 1000L, null)) {
            if (event.startSecs * 1000L > now.getMillis()) return event;
        }
        throw new AssertionError("no upcoming programme");
    }

    /**
     * Picks the decoder with serial dec-0001 from the user's decoders, throwing an assertion error
     * if there is none.
     */
    private static Decoder recordCapable(UserRepo userRepo) {
        for (Decoder decoder : userRepo.getUserDecoders()) {
            if (decoder.getSerialNumber().equals("dec-0001")) return decoder;
        }
        throw new AssertionError("no dec-0001");
    }

    /**
     * Polls for up to 10 seconds, idling GuideData on each pass. With a null tag it waits for any
     * toast; otherwise it waits for a fragment with that tag. It returns silently on timeout,
     * leaving the caller's assertions to fail.
     */
    private static void awaitDialogOrToast(DailySportsActivity activity, String dialogTag) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < until; ) {
            GuideData.idle();
            if (dialogTag == null ? ShadowToast.getTextOfLatestToast() != null
                    : activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null) return;
        }
    }

    /** The list of the selection dialog on screen. */
    private static ListView selectionList(DailySportsActivity activity) throws InterruptedException {
        awaitDialogOrToast(activity, "selection_list");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selection_list");
        // The selection list is taken to be the first child of the dialog's content container.
        return (ListView) ((ViewGroup) dialog.getDialog().findViewById(R.id.dialog_content_container)).getChildAt(0);
    }

    /**
     * Encodes as unpadded, URL-safe Base64 on a single line, the form of a JWT segment; getBytes
     * uses the platform charset.
     */
    private static String base64Url(String json) {
        return android.util.Base64.encodeToString(json.getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    @Test
    public void recordOnASeriesProgrammeOffersTheSeriesAndBooksIt() throws Exception {
        AppComponent component = GuideData.synced();
        assertTrue(UserRepoLoginTest.logIn(component.userRepoProvider.get()) instanceof unnamed.LoginStage.LoggedIn);
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        BasicEvent event;
        String otherEpisode;
        // A self-join on eventseriesid finds a future event e with a different episode o in the
        // same series, earliest start first; "now" is compared in seconds.
        try (Cursor row = component.epgDatabaseProvider.get().databaseHelper.getReadableDatabase().rawQuery(
                "SELECT e.eventid, o.eventid FROM Events e JOIN Events o ON o.eventseriesid = e.eventseriesid AND o.eventid != e.eventid"
                        + " WHERE e.eventstart > ? ORDER BY e.eventstart",
                new String[]{String.valueOf(System.currentTimeMillis() / 1000L)})) {
            assertTrue(row.moveToFirst());
            event = component.epgDatabaseProvider.get().getEventWithChannel(row.getString(0));
            otherEpisode = row.getString(1);
        }
        activity.openEvent(event);
        EventActionButtonLayout buttons = activity.findViewById(R.id.event_detail_action_button_layout);
        // The Record button is located by the index of ACTION_REMOTE_RECORD in the layout's action
        // list, so that list's order must match the child order.
        buttons.getChildAt(buttons.getActions().indexOf(EventDetailAction.ACTION_REMOTE_RECORD)).performClick();
        ListView kinds = selectionList(activity);
        if ("Lounge".equals(kinds.getAdapter().getItem(0))) {
            // A decoder linked by another test's run makes two: the list picks one first.
            kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
            GuideData.idle();
            // After a decoder is picked, the next selection dialog is read afresh.
            kinds = selectionList(activity);
        }
        assertTrue(kinds.isShown());
        // Item 1 must be the series option, because the tap below selects position 1.
        assertEquals("The whole series", kinds.getAdapter().getItem(1));
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        // A null tag waits for any toast, which is how the booking reports its outcome.
        awaitDialogOrToast(activity, null);

        assertEquals("Recording scheduled", ShadowToast.getTextOfLatestToast());
        // The series record covers its other episodes too.
        assertTrue(component.remoteRecordDaoProvider.get().getRecordedEventIds().containsAll(java.util.Arrays.asList(event.sourceId, otherEpisode)));
    }

    @Test
    public void anInvalidTokenLogsOutAndShowsTheInvalidTokenDialog() throws Exception {
        AppComponent component = GuideData.synced();
        UserRepo userRepo = component.userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof unnamed.LoginStage.LoggedIn);
        // A token the stand-in did not sign: it answers HTTP 401.
        long exp = System.currentTimeMillis() / 1000L + 3600L;
        // Joins a header, a payload with sub and an exp one hour ahead, and a literal signature
        // with dots, so the token is well-formed and not yet expired.
        String idToken = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64Url("{\"sub\":\"x\",\"exp\":" + exp + "}") + ".x";
        // The credentials are saved with an access token of "not-a-token" and an expiry one hour
        // from now.
        component.credentialsManagerProvider.get().saveCredentials(new Credentials(idToken, "not-a-token",
                "Bearer", null, new Date(System.currentTimeMillis() + 3_600_000L), "openid profile email"));
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        // Clears activities started during setup, so the next started activity read below is the
        // one that follows the record attempt.
        shadowOf(activity).clearNextStartedActivities();

        // Starts the record flow directly, without the detail sheet, for an upcoming event and the
        // dec-0001 decoder.
        component.remoteRecordHelperProvider.get().start(activity, upcomingEvent(component), recordCapable(userRepo), null);
        awaitDialogOrToast(activity, "invalid_token_dialog");

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("invalid_token_dialog"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        Uri logout = browser.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        // Logout is confirmed by the authorize URI's path ending in /v2/logout; on failure the
        // message shows the full URI.
        assertTrue(String.valueOf(logout), logout.getPath().endsWith("/v2/logout"));
    }
}
