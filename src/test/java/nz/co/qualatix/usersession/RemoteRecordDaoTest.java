/*
 * Checks that RemoteRecordDao lists recordings for the logged-in user and drops them on logout.
 * The test builds its own EpgOpenHelper on preferences named "test" and inserts an Events row for
 * ev-1. It records ev-1 and refreshes the user data. It then logs out through WebAuthProvider and
 * waits for a change update marking ev-1 false before expecting an empty list.
 */
package nz.co.qualatix.usersession;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.auth0.android.provider.WebAuthProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.observers.TestObserver;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.database.migration.DatabaseMigrater;
import unnamed.EpgOpenHelper;
import unnamed.ObjectFileHelper;
import unnamed.ProgrammeSettings;
import unnamed.RemoteRecordDao;
import unnamed.SyncPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteRecordDaoTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before the test runs.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void recordingIsListedForItsUserUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserRepo userRepo = UserRepoLoginTest.newUserRepo(app);
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof unnamed.LoginStage.LoggedIn);
        // The same "test" preferences file backs both the migrater and the sync settings.
        EpgOpenHelper helper = new EpgOpenHelper(app,
                new DatabaseMigrater(() -> new ObjectFileHelper(app), app.getSharedPreferences("test", 0)),
                new ProgrammeSettings(new SyncPreferences(app.getSharedPreferences("test", 0)), UserRepoLoginTest.QUIET));
        ContentValues event = new ContentValues();
        event.put("eventid", "ev-1");
        // The event row exists in Events before it is recorded below.
        helper.getWritableDatabase().insert("Events", null, event);
        RemoteRecordDao dao = new RemoteRecordDao(helper, userRepo);

        dao.addRemoteRecord("ev-1", false);
        assertEquals(Collections.singletonList("ev-1"), dao.getRecordedEventIds());
        // a refresh of the user data keeps the email the recordings are keyed by
        userRepo.refreshUserData().blockingGet();
        assertEquals("viewer@example.com", userRepo.getUserData().getEmail());

        // The observer subscribes before logout so it cannot miss the update. The filter keeps
        // only updates in which ev-1 maps to FALSE, so an update for the earlier add or a missing
        // key is skipped.
        TestObserver<RemoteRecordDao.RemoteRecordUpdate> updates = dao.getChanges()
                .filter(update -> Boolean.FALSE.equals(update.getChangedEventIds().get("ev-1"))).test();
        // browser logout against the stand-in; the DAO then drops the user's recordings
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // logout starts an activity carrying the SDK's authorize URI extra; resuming the SDK with
        // that URI's returnTo value ends the logout as a browser redirect would.
        userRepo.logout(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        Uri logoutUri = browser.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        assertTrue(WebAuthProvider.resume(new Intent().setData(Uri.parse(logoutUri.getQueryParameter("returnTo")))));
        assertFalse(userRepo.isLoggedIn());
        // Blocks until the first filtered update arrives, which happens only once logout has
        // completed.
        updates.awaitCount(1);
        assertEquals(Collections.singletonMap("ev-1", false), updates.values().get(0).getChangedEventIds());
        assertEquals(Collections.emptyList(), dao.getRecordedEventIds());
    }
}
