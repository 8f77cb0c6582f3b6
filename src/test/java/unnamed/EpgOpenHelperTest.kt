/*
 * Tests that EpgOpenHelper creates the event database at schema version 19, or upgrades an older
 * one to it. Each test either starts with no file, or seeds one with plain SQLite through
 * oldDatabase at an older version. It then opens writableDatabase on a new helper and reads the
 * result back through the small query helpers. The "test" preferences carry the signed-in user's
 * "userdata" JSON, which decides whose recordings survive an upgrade. The "sync" preferences hold
 * the force-sync flag that a rebuild sets.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import nz.co.qualatix.database.migration.DatabaseMigrater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.ObjectOutputStream
import javax.inject.Provider

/**
 * The Robolectric runner supplies the Application context and an in-JVM SQLite, so the helper and
 * the raw SQLite calls run without a device.
 */
@RunWith(RobolectricTestRunner::class)
class EpgOpenHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * These preferences are handed to DatabaseMigrater, so "userdata" written here before the
     * helper opens is what the migration reads.
     */
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * Kept as a field so the rebuild test can read the force-sync flag back from the same
     * SyncPreferences that ProgrammeSettings writes to.
     */
    private val syncPreferences = SyncPreferences(context.getSharedPreferences("sync", Context.MODE_PRIVATE))

    /**
     * Builds a new helper on each call with a listener that ignores every callback; the database
     * is opened only when a test asks for writableDatabase.
     */
    private fun helper() = EpgOpenHelper(
        context,
        DatabaseMigrater(Provider { ObjectFileHelper(context) }, prefs),
        ProgrammeSettings(syncPreferences, object : ProgressListener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onMessage(message: String) {}
            override fun onError(error: Throwable) {}
        }))

    /** Creates the database file at an old schema version, as an older app release left it. */
    private fun oldDatabase(version: Int, vararg statements: String) {
        // The file name has to be the one the helper opens, or the tests would get a fresh
        // database instead of an upgrade of this file.
        val path = context.getDatabasePath("QualaTix Event Database")
        // The databases folder may not exist before anything has opened a database, and
        // openOrCreateDatabase needs its parent folder.
        path.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            statements.forEach { db.execSQL(it) }
            // Setting version writes SQLite's user_version, the number the helper compares with 19
            // to choose between upgrading and creating.
            db.version = version
        }
    }

    /**
     * The sequence reads the cursor lazily, so toSet has to run inside use, before the cursor is
     * closed; moveToNext returning false yields null and ends it.
     */
    private fun tables(db: SQLiteDatabase) =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    private fun columns(db: SQLiteDatabase, table: String) =
        db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
        }

    /**
     * Each row becomes a three-element list so it can be compared directly with listOf(username,
     * id, isSeries).
     */
    private fun recordings(db: SQLiteDatabase) =
        db.rawQuery("SELECT recordingUsername, recordingId, isSeries FROM Recording", null).use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getInt(2)) else null }.toList()
        }

    @Test
    fun freshDatabaseHasTheVersion19Schema() {
        val db = helper().writableDatabase
        assertEquals(19, db.version)
        assertTrue(tables(db).containsAll(listOf("Events", "Channels", "Groups", "Boxes", "PromContent",
            "Reminder", "Recording", "FavouriteChannel")))
        assertTrue("eventseriesid" in columns(db, "Events"))
        assertEquals(listOf("recordingUsername", "recordingId", "isSeries"), columns(db, "Recording"))
    }

    @Test
    fun version18KeysRecordingsByTheSignedInUsersEmail() {
        // commit() writes synchronously, so the email is in place before the helper opens and
        // migrates.
        prefs.edit().putString("userdata", """{"email":"viewer@example.com"}""").commit()
        oldDatabase(18,
            "CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT, eventchannel TEXT, eventsynopsis TEXT, eventgenre TEXT, eventrating TEXT, eventstart INTEGER, eventend INTEGER)",
            "CREATE TABLE Recording (eventId TEXT PRIMARY KEY)",
            "INSERT INTO Recording VALUES ('ev1')")
        val db = helper().writableDatabase
        assertEquals(19, db.version)
        assertTrue("eventseriesid" in columns(db, "Events"))
        // The single old row keyed only by eventId comes back under the signed-in email, with its
        // id as recordingId and isSeries 0.
        assertEquals(listOf(listOf("viewer@example.com", "ev1", 0)), recordings(db))
    }

    @Test
    fun version18DropsRecordingsWhenNobodyIsSignedIn() {
        oldDatabase(18,
            "CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT)",
            "CREATE TABLE Recording (eventId TEXT PRIMARY KEY)",
            "INSERT INTO Recording VALUES ('ev1')")
        // With no "userdata" set, the query still succeeds on the new columns but returns no rows,
        // so the old recording was dropped.
        assertEquals(emptyList<Any>(), recordings(helper().writableDatabase))
    }

    @Test
    fun version17MovesTheUsersRecordingsFromTheObjectFileThroughVersion18() {
        prefs.edit().putString("userdata", """{"email":"viewer@example.com"}""").commit()
        // Seeds the serialized map from email to event ids: two ids for the signed-in user and one
        // for someone else, so only ev1 and ev2 should survive.
        ObjectOutputStream(File(context.filesDir, RECORDINGS_FILE).outputStream()).use {
            it.writeObject(hashMapOf("viewer@example.com" to arrayListOf("ev1", "ev2"), "other@example.com" to arrayListOf("ev3")))
        }
        oldDatabase(17, "CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT)")
        val db = helper().writableDatabase
        assertEquals(19, db.version)
        // Compared as a set because the order in which rows come back is not part of the check.
        assertEquals(setOf(listOf("viewer@example.com", "ev1", 0), listOf("viewer@example.com", "ev2", 0)), recordings(db).toSet())
        // The object file is removed once its recordings are in the database.
        assertFalse(File(context.filesDir, RECORDINGS_FILE).exists())
    }

    @Test
    fun belowVersion17TheDatabaseIsRebuiltAndASyncFlagged() {
        // The single seeded row is there to show, through the count of 0 below, that version 16 is
        // rebuilt rather than carried over.
        oldDatabase(16,
            "CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT)",
            "INSERT INTO Events VALUES ('old', 'Old show')")
        val db = helper().writableDatabase
        assertEquals(19, db.version)
        assertTrue("eventseriesid" in columns(db, "Events"))
        assertEquals(0L, android.database.DatabaseUtils.queryNumEntries(db, "Events"))
        // Reads the flag through its delegate, passing the third entry of
        // SyncPreferences.properties as its property; true means a full sync is requested next.
        assertTrue(syncPreferences.forceNextSyncRequiredPref.getValue(syncPreferences, SyncPreferences.properties[2]))
    }

    @Test
    fun aFailedMigrationFallsBackToARebuild() {
        // Version 18 without a Recording table: the 18 to 19 step fails on its rename.
        oldDatabase(18, "CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT)")
        // The upgrade fails on the missing table, yet the helper still ends at version 19 with a
        // complete Recording table.
        val db = helper().writableDatabase
        assertEquals(19, db.version)
        assertEquals(listOf("recordingUsername", "recordingId", "isSeries"), columns(db, "Recording"))
    }
}
