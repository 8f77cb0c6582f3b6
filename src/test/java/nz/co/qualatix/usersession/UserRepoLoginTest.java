/*
 * Builds a UserRepo by hand and logs it in through the Auth0 SDK's web login; the other tests in
 * this package reuse newUserRepo, logIn and QUIET. logIn registers a browser and starts
 * WebAuthProvider with a BehaviorSubject that LoginResultCallback feeds. It fetches the authorize
 * address without following redirects, hands the redirect back to the SDK, and polls the subject
 * for a final stage. The test then checks the stage, the login flags, the user data, and the user
 * data and decoders saved in preferences.
 */
package nz.co.qualatix.usersession;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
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

import io.reactivex.subjects.BehaviorSubject;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.usersession.network.UserSessionRestService;
import retrofit2.Retrofit;
import unnamed.ApolloClientFactory;
import unnamed.ConfigDeviceInitializer;
import unnamed.RemoteConfig;
import unnamed.UserSessionStore;
import unnamed.AppContext;
import unnamed.AuthConfigFactory;
import unnamed.AuthorizationInterceptor;
import unnamed.DeviceInfo;
import unnamed.EpgPreferences;
import unnamed.HeadersInterceptor;
import unnamed.LoginResultCallback;
import unnamed.LoginStage;
import unnamed.NzTimeZoneProvider;
import unnamed.PreferencesProvider;
import unnamed.ProgressListener;
import unnamed.RequestHeaders;
import unnamed.SdkVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRepoLoginTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before any test in this class
        // runs.
        TestBackend.SERVER.getClass();
    }

    /**
     * A ProgressListener that ignores every call, passed wherever one is required.
     */
    static final ProgressListener QUIET = new ProgressListener() {
        @Override public void onStart() { }
        @Override public void onProgress(int progress) { }
        @Override public void onMessage(String message) { }
        @Override public void onError(Throwable error) { }
    };

    static UserRepo newUserRepo(Application app) {
        // Wires the SDK client, a credentials manager on the app's shared preferences, device info
        // and an Apollo client with authorisation and header interceptors; these are the
        // collaborators UserRepo's constructor takes.
        Auth0 auth0 = new AuthConfigFactory(new AppContext(app), () -> app).get();
        AuthenticationAPIClient apiClient = new AuthenticationAPIClient(auth0);
        CredentialsManager credentials = new CredentialsManager(apiClient, new SharedPreferencesStorage(app));
        DeviceInfo deviceInfo = new DeviceInfo(app);
        ApolloClientFactory apollo = new ApolloClientFactory(new AuthorizationInterceptor(credentials),
                new HeadersInterceptor(new RequestHeaders(deviceInfo), new SdkVersion(), deviceInfo));
        EpgPreferences preferences = new EpgPreferences(PreferencesProvider.provide(new AppContext(app)));
        RemoteConfig remoteConfig = new RemoteConfig(app, QUIET);
        // The session store's Retrofit instance is built with no converter or interceptors and
        // points at the local host.
        UserSessionStore sessionStore = new UserSessionStore(
                new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(UserSessionRestService.class),
                remoteConfig, new ConfigDeviceInitializer(remoteConfig, deviceInfo));
        return new UserRepo(preferences, sessionStore, deviceInfo, new NzTimeZoneProvider(app), QUIET, apollo, credentials, auth0, apiClient);
    }

    /** Drives the SDK's Universal Login with PKCE against the stand-in; returns the last stage. */
    static LoginStage logIn(UserRepo userRepo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a browser for the SDK to find
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The same subject is set on the repo and passed to the callback. BehaviorSubject keeps
        // the latest stage, so the poll below can read it with getValue.
        BehaviorSubject<LoginStage> stages = BehaviorSubject.create();
        userRepo.setLoginStageSubject(stages);
        WebAuthProvider.login(userRepo.getAuth0())
                .withScheme("nz.co.qualatix")
                .withAudience("https://api.tvguide.example")
                .withScope("openid profile email")
                .start(activity, new LoginResultCallback(userRepo, stages));

        // The browser step: open the authorize URL the SDK built and take the redirect's code.
        Intent browserIntent = shadowOf(activity).getNextStartedActivity();
        // The SDK passes the authorize address it built in this extra; the S256 method confirms
        // PKCE with a SHA-256 code challenge.
        Uri authorize = browserIntent.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"));
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize.toString()).openConnection();
        // Redirects are not followed, so the Location header, the callback address carrying the
        // code, can be read.
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();

        // resume returns true when the SDK accepts the redirect for its pending login; the token
        // exchange and the user data load continue asynchronously after that.
        assertTrue(WebAuthProvider.resume(new Intent().setData(Uri.parse(location))));
        // Polls for up to 20 seconds for LoggedIn, LoginFailed or UserDataFailed, idling the main
        // looper every 50 ms. Any other stage keeps the loop going. On timeout, the last emitted
        // stage, or null if none was emitted, is returned.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            LoginStage stage = stages.getValue();
            if (stage instanceof LoginStage.LoggedIn || stage == LoginStage.LoginFailed.INSTANCE
                    || stage instanceof LoginStage.UserDataFailed) {
                return stage;
            }
            Thread.sleep(50);
        }
        return stages.getValue();
    }

    @Test
    public void browserLoginEndsLoggedInWithAccountAndDecoders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserRepo userRepo = newUserRepo(app);

        LoginStage stage = logIn(userRepo);

        // LoggedIn is compared by equality, so the flag it carries must be false.
        assertEquals(new LoginStage.LoggedIn(false), stage);
        assertTrue(userRepo.isLoggedIn());
        assertEquals(Boolean.TRUE, userRepo.isLoggedInSubject().getValue());
        assertEquals("viewer@example.com", userRepo.getUserData().getEmail());
        assertEquals("cust-1001", userRepo.getUserData().getCustomerID());
        SharedPreferences prefs = PreferencesProvider.provide(new AppContext(app));
        // The stored user data is only checked to contain the email; on failure the message shows
        // the stored value.
        assertTrue(prefs.getString("userdata", ""), prefs.getString("userdata", "").contains("viewer@example.com"));
        String decoders = prefs.getString("userdecoders", "");
        assertTrue(decoders, decoders.contains("dec-0001") && decoders.contains("dec-0002"));
    }
}
