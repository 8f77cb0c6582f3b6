/*
 * Keeps per-event reminders, each an event id with a minutes-before value, in the Reminder table
 * and exposes changes through a BehaviorSubject. Each add or delete runs in a transaction and
 * schedules a ReminderUpdatePublisher with the touched id on a single-thread scheduler, so those
 * tasks run one at a time in submission order. Construction schedules one with no ids. Reads query
 * the database afresh on each call.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections

class ReminderRepository(val dbHelper: EpgOpenHelper) {

    data class ReminderUpdate(val newData: HashMap<String, Int>, val changedEventIds: List<String>)

    /**
     * Schedulers.single() has one worker thread, which serializes the publisher tasks.
     */
    val scheduler: Scheduler = Schedulers.single()

    val updates: BehaviorSubject<ReminderUpdate> = BehaviorSubject.create()

    init {
        /**
         * Compiling the statement makes SQLite check the Reminder table and its eventId column
         * now, so construction throws if either is missing; the statement is closed without being
         * run.
         */
        dbHelper.readableDatabase.compileStatement("SELECT COUNT(*) FROM Reminder WHERE eventId = ?").close()
        scheduler.scheduleDirect(ReminderUpdatePublisher(this, Collections.emptyList<String>()))
    }

    fun addReminder(eventId: String, minsBefore: Int) {
        val writableDatabase = dbHelper.writableDatabase
        writableDatabase.beginTransaction()
        try {
            val values = ContentValues()
            values.put("eventId", eventId)
            values.put("minsBefore", minsBefore)
            // Under CONFLICT_REPLACE, a row that violates a uniqueness constraint deletes the
            // clashing row instead of failing.
            writableDatabase.insertWithOnConflict("Reminder", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            scheduler.scheduleDirect(ReminderUpdatePublisher(this, listOf(eventId)))
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    fun getAllReminders(): List<ReminderAlert> {
        // Inner join: a reminder whose event has no Events row is left out.
        val cursor = dbHelper.readableDatabase.rawQuery(
            "SELECT Reminder.eventId, eventtitle, eventstart, minsBefore\n                FROM Reminder\n                JOIN Events ON Reminder.eventId = Events.eventid",
            null
        )
        cursor.use {
            val list = ArrayList<ReminderAlert>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(ReminderAlert(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3)))
            }
            return list
        }
    }

    fun getMinsBeforeByEvent(): HashMap<String, Int> {
        val cursor = dbHelper.readableDatabase.query("Reminder", reminderColumns, null, null, null, null, null)
        cursor.use {
            val map = HashMap<String, Int>(cursor!!.count)
            while (cursor.moveToNext()) {
                map[cursor.getString(0)] = cursor.getInt(1)
            }
            return map
        }
    }

    fun deleteReminder(eventId: String?) {
        // A null id does nothing; an id with no row still schedules a publish.
        if (eventId != null) {
            val writableDatabase = dbHelper.writableDatabase
            writableDatabase.beginTransaction()
            try {
                writableDatabase.delete("Reminder", "eventId = ?", arrayOf(eventId))
                scheduler.scheduleDirect(ReminderUpdatePublisher(this, listOf(eventId)))
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
        }
    }

    companion object {
        @JvmField
        val reminderColumns = arrayOf("eventId", "minsBefore")
    }
}
