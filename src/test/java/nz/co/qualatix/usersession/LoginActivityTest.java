package nz.co.qualatix.usersession;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.auth0.android.provider.WebAuthProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import nz.co.qualatix.TestBackend;
import unnamed.AppComponent;
import unnamed.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.getClass();
    }

    @Test
    public void theLoginButtonGoesThroughTheBrowserAndEndsLoggedInWithResult2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(nz.co.qualatix.R.id.loginButton).performClick();

        // The browser step: open the authorize URL the SDK built and hand its redirect back.
        Uri authorize = shadowOf(login).getNextStartedActivity().getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        assertTrue(WebAuthProvider.resume(new Intent().setData(Uri.parse(location))));
        long deadline = System.currentTimeMillis() + 20000;
        while (!login.isFinishing() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(login.isFinishing());
        assertEquals(2, shadowOf(login).getResultCode());
        UserRepo userRepo = ((AppComponent) Components.componentFor(app)).userRepoProvider.get();
        assertTrue(userRepo.isLoggedIn());
        assertEquals("viewer@example.com", userRepo.getUserData().getEmail());
    }
}
