package nz.co.qualatix.usersession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.auth0.android.result.Credentials;

import java.util.Date;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.prom.dailysports.DailySportsActivity;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionClickHandler;
import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.EpgDatabase;
import unnamed.EventDetailAction;
import unnamed.EventDetailController;
import unnamed.RemoteRecordHelper;

/** J15 remote record through RemoteRecordHelper; J16 watch now without the player app. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRecordHelperTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    private static BasicEvent upcomingEvent(AppComponent component) {
        EpgDatabase database = component.epgDatabaseProvider.get();
        DateTime now = component.nzTimeZoneProviderProvider.get().nowNz();
        for (BasicEvent event : database.getBasicEventsBetweenDates(now.getMillis() / 1000L, now.plusDays(2).getMillis() / 1000L, null)) {
            if (event.startSecs * 1000L > now.getMillis()) return event;
        }
        throw new AssertionError("no upcoming programme");
    }

    private static Decoder recordCapable(UserRepo userRepo) {
        for (Decoder decoder : userRepo.getUserDecoders()) {
            if (decoder.getSerialNumber().equals("dec-0001")) return decoder;
        }
        throw new AssertionError("no dec-0001");
    }

    private static void awaitDialogOrToast(DailySportsActivity activity, String dialogTag) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < until; ) {
            GuideData.idle();
            if (dialogTag == null ? ShadowToast.getTextOfLatestToast() != null
                    : activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null) return;
        }
    }

    private static String base64Url(String json) {
        return android.util.Base64.encodeToString(json.getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    @Test
    public void recordingAProgrammeStoresItForTheUserAndToasts() throws Exception {
        AppComponent component = GuideData.synced();
        UserRepo userRepo = component.userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof unnamed.LoginStage.LoggedIn);
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        BasicEvent event = upcomingEvent(component);

        RemoteRecordHelper helper = component.remoteRecordHelperProvider.get();
        helper.start(activity, event, recordCapable(userRepo), null);
        awaitDialogOrToast(activity, null);

        assertEquals("Recording scheduled", ShadowToast.getTextOfLatestToast());
        assertTrue(component.remoteRecordDaoProvider.get().getRecordedEventIds().contains(event.sourceId));
    }

    @Test
    public void anInvalidTokenLogsOutAndShowsTheInvalidTokenDialog() throws Exception {
        AppComponent component = GuideData.synced();
        UserRepo userRepo = component.userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof unnamed.LoginStage.LoggedIn);
        // A token the stand-in did not sign: it answers HTTP 401.
        long exp = System.currentTimeMillis() / 1000L + 3600L;
        String idToken = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64Url("{\"sub\":\"x\",\"exp\":" + exp + "}") + ".x";
        component.credentialsManagerProvider.get().saveCredentials(new Credentials(idToken, "not-a-token",
                "Bearer", null, new Date(System.currentTimeMillis() + 3_600_000L), "openid profile email"));
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        component.remoteRecordHelperProvider.get().start(activity, upcomingEvent(component), recordCapable(userRepo), null);
        awaitDialogOrToast(activity, "invalid_token_dialog");

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("invalid_token_dialog"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        Uri logout = browser.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        assertTrue(String.valueOf(logout), logout.getPath().endsWith("/v2/logout"));
    }

    @Test
    public void watchNowWithoutThePlayerAppShowsTheUnableToPlayDialog() throws Exception {
        AppComponent component = GuideData.synced();
        DailySportsActivity activity = Robolectric.buildActivity(DailySportsActivity.class).setup().get();
        EventDetailController controller = new EventDetailController(component.appCacheProvider.get(),
                component.remoteConfigProvider.get(), component.epgDatabaseProvider.get(), component.reminderMenuBuilder());

        new ActionClickHandler(controller, activity).invoke(new View(activity), EventDetailAction.ACTION_SKYGO, upcomingEvent(component));
        GuideData.idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("unable_to_play");
        assertNotNull(dialog);
        // The positive button leads to the player app's store page.
        ((unnamed.GeneralDialogFragment) dialog).getPositiveListener().onClick(new View(activity));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=nz.co.solrovik.skyconrad", store.getDataString());
    }
}
