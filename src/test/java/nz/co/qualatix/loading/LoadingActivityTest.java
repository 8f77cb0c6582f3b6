/*
 * Robolectric tests of the launch flow through LoadingActivity: the first-run choice, changed
 * terms, retrying a failed terms-version call, a forced upgrade, a push that restarts the app, and
 * logging in again after an upgrade. Robolectric only records the activities LoadingActivity
 * starts, so the tests build each one by hand from the captured intent. They then pass its result
 * back with receiveResult. The static helpers are shared with other tests. settings rewrites the
 * properties file named by the epg.settings system property and re-fetches remote config.
 * nextStarted pumps the main looper until the next intent appears. Because settings changes that
 * file for the whole run, restoreSettings puts the terms URL back and turns the forced update off
 * after every test.
 */
package nz.co.qualatix.loading;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.TestEpgApplication;
import nz.co.qualatix.main.MainActivity;
import nz.co.qualatix.notifications.UrbanAirshipReceiver;
import nz.co.qualatix.tandc.TermsAndConditionsChangedActivity;
import nz.co.qualatix.usersession.LoginActivity;
import nz.co.qualatix.usersession.LoginActivityTest;
import unnamed.AlertDialogFragment;
import unnamed.AppComponent;
import unnamed.Components;
import unnamed.DownloadStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @BeforeClass
    public static void backend() {
        // Referencing SERVER is enough to load TestBackend; getClass() is called only so the
        // expression is a statement.
        TestBackend.SERVER.getClass();
    }

    @After
    public void restoreSettings() throws IOException {
        // Runs after every test, passing or failing, so later tests never inherit a failing terms
        // URL or a forced update.
        settings("url_terms_and_conditions_version", TestBackend.SERVER.url() + "/epg/terms/version",
                "force_update_enable", "false");
    }

    /** Adds keys to the stand-in back end's settings file and has remote config read it again. */
    public static void settings(String... keysAndValues) throws IOException {
        // The file must already exist, because it is loaded before it is rewritten; keys that are
        // not passed in keep their values.
        File file = new File(System.getProperty("epg.settings"));
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            settings.load(in);
        }
        // Arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // store() writes the whole merged set back, with no header comment.
            settings.store(out, null);
        }
        // An interval of zero makes remote config fetch again instead of reusing values it already
        // holds.
        FirebaseRemoteConfig.getInstance().fetch(0);
    }

    static AppComponent component() {
        // The application's component, cast to AppComponent to reach its providers.
        return (AppComponent) Components.componentFor(RuntimeEnvironment.getApplication());
    }

    static SharedPreferences preferences() {
        // These are the preferences the app itself reads, so values written here shape the next
        // launch.
        return component().epgPreferencesProvider.get().preferences;
    }

    static LoadingActivity launch() {
        return launcher().get();
    }

    static ActivityController<LoadingActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the package's launch intent also proves the manifest makes LoadingActivity
        // the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(LoadingActivity.class, launch).setup();
    }

    /** Runs the main thread until the activity starts another one (null after 30 s). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Work finished on other threads is posted to the main looper, so each pass idles it,
        // checks for a started intent and then sleeps 50 ms of real time.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Answers the terms screen the loading screen opened, as the user would. */
    static void answerTerms(LoadingActivity loading, Intent termsIntent, boolean accept) {
        assertEquals(TermsAndConditionsChangedActivity.class.getName(), termsIntent.getComponent().getClassName());
        // The terms screen is built from the exact intent the loading screen sent, so it sees the
        // same extras.
        TermsAndConditionsChangedActivity terms = Robolectric.buildActivity(TermsAndConditionsChangedActivity.class, termsIntent).setup().get();
        if (accept) {
            // The click handlers ignore their view here, so null stands in for the tapped button.
            terms.onAcceptClick(null);
        } else {
            terms.onDeclineClick(null);
        }
        // The terms screen's result code goes back to the loading screen as if the user had
        // returned from it.
        shadowOf(loading).receiveResult(termsIntent, shadowOf(terms).getResultCode(), null);
    }

    @Test
    public void firstRunShowsTheChoiceAndGoingOnWithoutAnAccountReachesTheGridWithDataStored() throws Exception {
        LoadingActivity loading = launch();

        // With no stored preferences the first screen started is the choice screen.
        Intent choice = nextStarted(loading);
        assertEquals(DoYouHaveSkyActivity.class.getName(), choice.getComponent().getClassName());
        DoYouHaveSkyActivity sky = Robolectric.buildActivity(DoYouHaveSkyActivity.class, choice).setup().get();
        sky.onIDontHaveSky(null);
        assertEquals(DoYouHaveSkyActivity.RESULT_NO, shadowOf(sky).getResultCode());
        shadowOf(loading).receiveResult(choice, DoYouHaveSkyActivity.RESULT_NO, null);

        Intent next = nextStarted(loading);
        // Whether the terms screen appears depends on the stored terms state, so it is accepted
        // only when it comes next.
        if (next != null && TermsAndConditionsChangedActivity.class.getName().equals(next.getComponent().getClassName())) {
            answerTerms(loading, next, true);
            next = nextStarted(loading);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // Reaching the grid is not enough on its own: channels must be stored and at least one day
        // must have been downloaded.
        assertFalse(component().epgDatabaseProvider.get().getAllChannels().isEmpty());
        assertTrue(component().eventSyncControllerProvider.get().getDaySyncInfoSubject().getValue().values().stream()
                .anyMatch(day -> day.getStatus() == DownloadStatus.DOWNLOADED));
    }

    @Test
    public void changedTermsOpenTheTermsScreenAcceptingGoesOnAndDecliningFinishes() throws Exception {
        // Decline runs first, then accept. Each pass seeds the same state: not a first load, with
        // version 2 accepted and the old text stored.
        for (boolean accept : new boolean[] {false, true}) {
            preferences().edit().putBoolean("firstload", false).putInt("termsandconditionsversion2", 2)
                    .putBoolean("termsandconditionsaccepted", true).putString("termsandconditionstext", "old").commit();
            LoadingActivity loading = launch();

            answerTerms(loading, nextStarted(loading), accept);

            if (accept) {
                assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
                assertTrue(component().epgPreferencesProvider.get().isTermsAccepted());
            } else {
                assertTrue(loading.isFinishing());
            }
        }
        // Both passes reseed version 2, so the 3 and the new text can only come from what the
        // launch fetched and saved.
        assertEquals(3, preferences().getInt("termsandconditionsversion2", -1));
        assertFalse(preferences().getString("termsandconditionstext", "old").equals("old"));
    }

    @Test
    public void aFailedTermsCallIsRetriedAfterTwoSeconds() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system choose a free port. Every request is counted and answered with
        // status 500 and no body, since -1 means no content.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            calls.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            settings("url_terms_and_conditions_version", "http://127.0.0.1:" + failing.getAddress().getPort() + "/version");
            // Marking this as not the first load skips the first-run choice, so the only request
            // is the terms-version call.
            preferences().edit().putBoolean("firstload", false).commit();

            LoadingActivity loading = launch();
            String connectionError = loading.getString(R.string.connection_error);
            // The call itself runs on the io scheduler.
            for (long until = System.currentTimeMillis() + 5_000; !connectionError.equals(loading.loadingText.getText().toString())
                    && System.currentTimeMillis() < until; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            // One call and the error text show the failure was handled once before any retry.
            assertEquals(1, calls.get());
            assertEquals(connectionError, loading.loadingText.getText().toString());

            // After 1900 ms of looper time there is still one call. Another 200 ms, 2100 in total,
            // lets the delayed retry fire. The request itself then runs off the main thread, so
            // real time is waited for the second call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertEquals(1, calls.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (long until = System.currentTimeMillis() + 5_000; calls.get() < 2 && System.currentTimeMillis() < until; ) {
                Thread.sleep(20);
            }
            assertEquals(2, calls.get());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void aForcedUpgradeShowsItsDialogAndLoadingStops() throws Exception {
        // A required version of 9.0.0 is above the installed 4.3.1 set below, so the update is
        // forced.
        settings("force_update_enable", "true", "force_update_version", "9.0.0", "force_update_message", "Please update");
        Application app = RuntimeEnvironment.getApplication();
        // the installed version (the manifest has none yet; About shows 4.3.1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.3.1";

        LoadingActivity loading = launch();
        ShadowLooper.idleMainLooper();

        // The dialog cannot be dismissed, and no next screen is started, so loading stops there.
        AlertDialogFragment dialog = (AlertDialogFragment) loading.getSupportFragmentManager().findFragmentByTag("dialogtag");
        assertNotNull(dialog);
        assertFalse(dialog.isCancelable());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void anOpenedPushRestartsTheAppFromTheLoadingScreen() {
        Application app = RuntimeEnvironment.getApplication();

        // The receiver is called directly with the opened-push action, so no notification has to
        // exist.
        new UrbanAirshipReceiver().onReceive(app, new Intent("com.urbanairship.push.OPENED"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        // Only the two task flags are masked out, so any other flags on the intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** What version 110 left behind for a signed-in user, seeded before onCreate. */
    public static class SignedInOn110App extends TestEpgApplication {
        @Override
        public void onCreate() {
            // The values are written before super.onCreate() so the app's startup code already
            // sees them. They are: version code 110 in session_preferences, terms version 3
            // accepted, not a first load, and a stored user and token.
            getSharedPreferences("session_preferences", MODE_PRIVATE).edit().putInt("versioncode", 110).commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("termsandconditionsversion2", 3)
                    .putBoolean("termsandconditionsaccepted", true).putBoolean("firstload", false)
                    .putString("userdata", "{\"customerID\":\"c-110\"}").putString("msltoken", "old-token").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = SignedInOn110App.class)
    public void aUserSignedInBeforeTheUpgradeLogsInAgainAndTheGuideOpens() throws Exception {
        // The controller is kept so the test can drive the loading screen's lifecycle by hand.
        ActivityController<LoadingActivity> controller = launcher();
        LoadingActivity loading = controller.get();
        DialogFragment dialog = null;
        // Polls for up to 10 seconds until the fragment tagged "login_for_migration" shows.
        for (long until = System.currentTimeMillis() + 10_000; dialog == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            dialog = (DialogFragment) loading.getSupportFragmentManager().findFragmentByTag("login_for_migration");
        }
        assertNotNull("no login_for_migration dialog", dialog);

        dialog.getDialog().findViewById(R.id.dialog_positive_button).performClick();
        Intent login = nextStarted(loading);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started for a result with request code 123.
        assertEquals(123, shadowOf(loading).getNextStartedActivityForResult().requestCode);
        // The login screen opens over the loading screen, which is paused and stopped.
        controller.pause();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The order follows Android when one screen covers another: the old one pauses, the new
        // one is created, then the old one saves state and stops.
        controller.saveInstanceState(new Bundle()).stop();
        LoginActivityTest.logIn(loginActivity);
        controller.restart();
        // The result is delivered after restart and before resume, matching how a returning
        // activity receives it.
        shadowOf(loading).receiveResult(login, shadowOf(loginActivity).getResultCode(), null);
        controller.resume();

        assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // After the login the stored version code moves from 110 to 123, and the migration dialog
        // is gone.
        assertEquals(123, loading.getSharedPreferences("session_preferences", android.content.Context.MODE_PRIVATE).getInt("versioncode", 0));
        assertTrue(component().userRepoProvider.get().isLoggedIn());
        assertNull(loading.getSupportFragmentManager().findFragmentByTag("login_for_migration"));
    }
}
