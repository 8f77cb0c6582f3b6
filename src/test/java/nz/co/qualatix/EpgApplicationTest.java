/*
 * Checks EpgApplication startup under Robolectric. With nothing stored, it records version code
 * 123 and requests no sync. For each seeded older version code, it checks which migrations ran.
 * Each UpgradedApp subclass writes an old session version code, default preference values and one
 * Events row before calling super.onCreate, so startup sees them as left by an earlier version.
 * Each test picks its subclass through @Config(application).
 */
package nz.co.qualatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppComponent;
import unnamed.Components;

/** J1: the application starts with its real object graph and migrates data of older versions. */
@RunWith(RobolectricTestRunner.class)
public class EpgApplicationTest {

    @BeforeClass
    public static void backend() {
        // The back end must already be running when Robolectric creates the application for each
        // test.
        TestBackend.SERVER.url();
    }

    /** Seeds what an older version left behind (a version code, a terms version, an event) before onCreate. */
    abstract static class UpgradedApp extends TestEpgApplication {
        abstract int storedVersionCode();

        @Override
        public void onCreate() {
            // commit writes synchronously, so the seeded values are in place before super.onCreate
            // runs.
            getSharedPreferences("session_preferences", Context.MODE_PRIVATE).edit()
                    .putInt("versioncode", storedVersionCode()).commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("termsandconditionsversion2", 2).putLong("lastuserdataupdatetime", 5000L).commit();
            // A separate graph is built only to reach the database, because the row must exist
            // before the application's own startup.
            AppComponent graph = new AppComponent(new unnamed.AppContext(this), new unnamed.AuthHeaders(this));
            ContentValues event = new ContentValues();
            event.put("eventid", "old");
            graph.epgOpenHelperProvider.get().getWritableDatabase().insert("Events", null, event);
            super.onCreate();
        }
    }

    public static class Version93App extends UpgradedApp {
        /**
         * 93 is below both thresholds the tests cover, 94 and 120, so both migrations run.
         */
        int storedVersionCode() { return 93; }
    }

    public static class Version110App extends UpgradedApp {
        /**
         * 110 is at least 94 but below 120, so the events are cleared and a resync requested,
         * while lastuserdataupdatetime keeps 5000.
         */
        int storedVersionCode() { return 110; }
    }

    public static class Version130App extends UpgradedApp {
        /**
         * 130 is above the current code 123, so the stored code is overwritten and no migration
         * runs.
         */
        int storedVersionCode() { return 130; }
    }

    private static EpgApplication app() {
        return (EpgApplication) RuntimeEnvironment.getApplication();
    }

    private static AppComponent graph() {
        return (AppComponent) app().component;
    }

    private static int storedVersionCode() {
        return app().getSharedPreferences("session_preferences", Context.MODE_PRIVATE).getInt("versioncode", 0);
    }

    private static long events() {
        return DatabaseUtils.queryNumEntries(graph().epgOpenHelperProvider.get().getReadableDatabase(), "Events");
    }

    @Test
    public void startsWithTheRealGraphAndRecordsTheVersionWhenNothingIsStored() {
        assertTrue(app().startUptimeMillis > 0);
        assertSame(app().component, Components.getAppComponent());
        assertEquals(123, storedVersionCode());
        // An absent code reads as 0 yet requests no resync, so a fresh install is not handled like
        // an upgrade.
        assertFalse(graph().programmeSettingsProvider.get().isSyncPending());
    }

    @Test
    @Config(application = Version110App.class)
    public void below120TheEventsAreDeletedAndAResyncRequested() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The seeded row is gone, and the 5000 below shows the below-94 reset did not run.
        assertEquals(0, events());
        assertTrue(graph().programmeSettingsProvider.get().isSyncPending());
        assertEquals(5000L, prefs.getLong("lastuserdataupdatetime", -1));
        assertEquals(123, storedVersionCode());
    }

    @Test
    @Config(application = Version93App.class)
    public void below94TheUserDataUpdateTimeIsResetToo() {
        assertEquals(0, events());
        // Below 94 the user data update time drops from the seeded 5000 to 0, on top of the event
        // clearing.
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app()).getLong("lastuserdataupdatetime", -1));
    }

    @Test
    @Config(application = Version130App.class)
    public void aStoredCodeAbove123IsReplacedBy123AndNothingMigrated() {
        assertEquals(123, storedVersionCode());
        // The seeded event is still the only row.
        assertEquals(1, events());
        assertFalse(graph().programmeSettingsProvider.get().isSyncPending());
    }
}
