/*
 * Stores one day period's worth of events in the local database and records that the period is
 * held. The input pair carries the events and a call object. Inside a transaction, rows in the
 * "Events" table are deleted by a time-range clause built from the period, and then each event is
 * written. The period is then merged into the repository's sorted list of day periods. The same
 * call object is returned, so later steps in the Rx chain keep the request context. The database
 * manager and eventSyncRepo are shared state reached through eventSync.
 */
package unnamed

import android.content.ContentValues
import android.database.DatabaseUtils
import android.util.Log
import io.reactivex.functions.Function
import nz.co.qualatix.event.sync.DayPeriod

class EventSaver(private val eventSync: EventSyncController) : Function<Pair<List<EventEntity>, EventSyncController.CallObject>, EventSyncController.CallObject> {
    override fun apply(eventsAndCall: Pair<List<EventEntity>, EventSyncController.CallObject>): EventSyncController.CallObject {
        val events: List<EventEntity> = eventsAndCall.first
        val callObject = eventsAndCall.second
        Logger.logFormat(Log.DEBUG, "EventSync", "got %d events for %s", events.size, callObject.dayPeriod)

        val databaseManager = eventSync.databaseManager
        val period: DayPeriod = callObject.dayPeriod
        Logger.log(Log.DEBUG, "EpgDatabaseManager", "Replacing events in $period")
        val writableDatabase = databaseManager.databaseHelper.writableDatabase
        // One ContentValues is reused for every row. All nine keys are put again for each event,
        // so no value from the previous event carries over.
        val values = ContentValues(9)
        writableDatabase.beginTransaction()
        try {
            // The delete runs inside the same open transaction as the first inserts.
            writableDatabase.delete("Events", DayPeriodQueries.buildTimeRangeClause(period, "eventstart", "eventend"), null)
            val helper = DatabaseUtils.InsertHelper(writableDatabase, "Events")
            var inserted = 0
            for (event in events) {
                // once more than 3000 rows were written, commit and start a new transaction
                if (inserted > 3000) {
                    writableDatabase.setTransactionSuccessful()
                    writableDatabase.endTransaction()
                    writableDatabase.beginTransaction()
                }
                inserted++
                values.put("eventid", event.id)
                values.put("eventchannel", event.channel)
                values.put("eventstart", event.start)
                values.put("eventend", event.end)
                values.put("eventtitle", event.title)
                values.put("eventsynopsis", event.synopsis)
                values.put("eventgenre", event.genre)
                values.put("eventrating", event.rating)
                values.put("eventseriesid", event.seriesId)
                // InsertHelper.replace does an insert-or-replace, so a row that clashes on a
                // unique key is overwritten rather than failing.
                helper.replace(values)
            }
            helper.close()
            writableDatabase.setTransactionSuccessful()
        } finally {
            // The transaction ends in finally. If an exception escapes before
            // setTransactionSuccessful, the open transaction is rolled back instead of committed.
            writableDatabase.endTransaction()
        }

        // replace the stored period with the same start, or add it, and keep the list sorted
        val periods = eventSync.eventSyncRepo.dayPeriods.toMutableList()
        // Periods match on startMs alone. A new period with the same start but a different end
        // replaces the stored one.
        val index = periods.indexOfFirst { it.startMs == period.startMs }
        if (index > -1) {
            periods[index] = period
        } else {
            periods.add(period)
        }
        // This sort depends on DayPeriod's natural ordering.
        periods.sort()
        eventSync.eventSyncRepo.dayPeriods = periods
        return callObject
    }
}
