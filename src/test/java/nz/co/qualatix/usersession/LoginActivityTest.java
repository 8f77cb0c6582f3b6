/*
 * Drives login and logout through the real screens and the Auth0 SDK's AuthenticationActivity
 * under Robolectric. throughTheBrowser is the shared browser step. It starts the SDK activity the
 * screen launched and waits for its browser intent. It then fetches that address without following
 * redirects and feeds the Location header back to the SDK activity as a new intent. logIn
 * registers a browser, taps Log in, runs that step and waits for the screen to finish; the logout
 * test drives the drawer of RemindersActivity the same way.
 */
package nz.co.qualatix.usersession;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.auth0.android.provider.AuthenticationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.reminder.RemindersActivity;
import unnamed.AppComponent;
import unnamed.Components;
import unnamed.LoginStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before any test in this class
        // runs.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void theLoginButtonGoesThroughTheBrowserAndEndsLoggedInWithResult2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login);

        assertTrue(login.isFinishing());
        assertEquals(2, shadowOf(login).getResultCode());
        // The repo is read from the application's component after the flow, so the assertions see
        // the state the login screen left behind.
        UserRepo userRepo = ((AppComponent) Components.componentFor(app)).userRepoProvider.get();
        assertTrue(userRepo.isLoggedIn());
        assertEquals("viewer@example.com", userRepo.getUserData().getEmail());
    }

    @Test
    public void drawerLogOutGoesThroughTheBrowserAndWipesTheSession() throws Exception {
        UserRepo userRepo = ((AppComponent) Components.componentFor(RuntimeEnvironment.getApplication())).userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof LoginStage.LoggedIn);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        // logout stays -1 until the drawer lists an item with the nav_logout id. GuideData.idle()
        // runs on each pass so queued work can fill the drawer. After 5 seconds the loop gives up
        // and the assertion below prints the items.
        int logout = -1;
        for (long until = System.currentTimeMillis() + 5_000; logout < 0 && System.currentTimeMillis() < until; ) {
            GuideData.idle();
            for (int i = 0; i < activity.drawerAdapter.items.size(); i++) {
                if (activity.drawerAdapter.items.get(i).getId() == R.id.nav_logout) {
                    logout = i;
                }
            }
        }
        assertTrue("drawer items: " + activity.drawerAdapter.items, logout >= 0);
        // performItemClick is given the group's view, the list position and the group index as its
        // id.
        ExpandableListView list = activity.findViewById(R.id.nav_list);
        // Position 0 is the drawer's header.
        list.performItemClick(activity.drawerAdapter.getGroupView(logout, false, null, list), logout + 1, logout);

        throughTheBrowser(activity);

        // A finished logout must leave both the login flag false and the user data null.
        assertFalse(userRepo.isLoggedIn());
        assertNull(userRepo.getUserData());
        DialogFragment signedOut = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("logout");
        assertEquals("You have been signed out.",
                ((TextView) signedOut.getDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    /** Taps Log in on the login screen, goes through the browser and waits for the screen to finish. */
    public static void logIn(LoginActivity login) throws Exception {
        // Registers an activity that resolves ACTION_VIEW for web addresses, so the SDK finds a
        // browser to open.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);

        // The tap makes the screen start the SDK's AuthenticationActivity, which throughTheBrowser
        // then takes as the screen's next started activity.
        login.findViewById(nz.co.qualatix.R.id.loginButton).performClick();

        throughTheBrowser(login);
        // Polls for up to 20 seconds, idling the main looper every 50 ms, until the screen
        // finishes; a timeout is left to the caller's assertions.
        long deadline = System.currentTimeMillis() + 20000;
        while (!login.isFinishing() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Starts the SDK's AuthenticationActivity that the screen started, does the browser's part with the
     * address it opens and hands the stand-in's redirect back to it, as the browser would.
     */
    private static void throughTheBrowser(Activity screen) throws Exception {
        // the stand-in browser has no Custom Tabs service: binding to it fails as it does on a device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // getNextStartedActivity consumes the intent the screen fired, so each screen start
        // supports exactly one call of this method.
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(
                AuthenticationActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        Intent browserIntent = null;
        // the SDK starts the browser from its own thread
        for (long until = System.currentTimeMillis() + 10_000; browserIntent == null && System.currentTimeMillis() < until; Thread.sleep(50)) {
            // The loop stops at the first activity the SDK starts, or after 10 seconds; if none
            // starts, browserIntent stays null and the next line throws.
            browserIntent = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, browserIntent.getAction());
        // With redirects turned off, the server's redirect response itself is returned, and its
        // Location header holds the callback address a browser would hand back.
        HttpURLConnection connection = (HttpURLConnection) new URL(browserIntent.getDataString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        // Pausing and stopping before newIntent and restart mirrors the SDK activity leaving the
        // foreground for the browser and returning with the redirect, after which it must finish.
        controller.pause().stop().newIntent(new Intent().setData(Uri.parse(location))).restart().resume();
        assertTrue(controller.get().isFinishing());
    }
}
