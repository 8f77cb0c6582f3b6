/*
 * Robolectric tests of EpgDatabase over a fresh EpgOpenHelper, with ChannelGroupSource holding the
 * favourites. One test adds and removes favourites, then checks both the favourites group and the
 * change stream. The other inserts an event row directly and checks that removeAllEvents empties
 * the table.
 */
package unnamed

import android.content.ContentValues
import org.robolectric.RuntimeEnvironment
import android.content.Context
import nz.co.qualatix.R
import nz.co.qualatix.database.migration.DatabaseMigrater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class EpgDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The helper gets a migrater and programme settings, both on the "test" preferences, plus a
     * listener that ignores progress.
     */
    private val helper = EpgOpenHelper(
        context,
        DatabaseMigrater(Provider { ObjectFileHelper(context) }, prefs),
        ProgrammeSettings(SyncPreferences(prefs), object : ProgressListener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onMessage(message: String) {}
            override fun onError(error: Throwable) {}
        }))
    /**
     * The database and the test share this favourites source, so changes made through it show in
     * the database's favourites group.
     */
    private val favourites = ChannelGroupSource(helper)
    private val database = EpgDatabase(helper, favourites)

    @Test
    fun favouritesGroupListsAddedChannelsUntilRemoved() {
        favourites.addFavourite("7")
        favourites.addFavourite("12")
        favourites.removeFavourite("7")

        val group = database.getChannelGroupForId(R.id.nav_fav)
        assertEquals(listOf("12"), group.channelIds)
        // blockingFirst takes the first value of changes, which already reflects the removal, so
        // the stream must start from the latest list.
        assertEquals(listOf("12"), favourites.changes.blockingFirst())
    }

    @Test
    fun removeAllEventsEmptiesTheEventsTable() {
        val values = ContentValues()
        values.put("eventid", "ev42")
        values.put("eventchannel", "1")
        values.put("eventstart", 100L)
        values.put("eventend", 200L)
        helper.writableDatabase.insert("Events", null, values)
        // The range 0 to 1000 covers the event's start of 100 and end of 200, so the row is
        // counted once.
        assertEquals(1, database.getBasicEventsBetweenDates(0, 1000, null).size)

        database.removeAllEvents()

        assertNull(database.getBasicEvent("ev42"))
        assertEquals(0, database.getBasicEventsBetweenDates(0, 1000, null).size)
    }
}
