/*
 * Stores remote recordings per username in the Recording table and reports recorded event ids
 * through the changes subject. Each login-state emission is handled on the io scheduler. When the
 * user has changed, the previous user's events are first sent as not recorded, then the current
 * user's recorded ids are sent as recorded.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.usersession.UserData
import nz.co.qualatix.usersession.UserRepo

class RemoteRecordDao(
    private val databaseOpenHelper: EpgOpenHelper,
    private val userRepo: UserRepo,
) {
    /**
     * BehaviorSubject replays its latest update, so a late subscriber still sees the most recent
     * recorded set.
     */
    val changes: BehaviorSubject<RemoteRecordUpdate> = BehaviorSubject.create()

    //called on disk io scheduler (see init)
    private var currentUser: UserData? = userRepo.userData

    init {
        userRepo.isLoggedInSubject.hide().observeOn(Schedulers.io()).subscribe {

            val previousUser = currentUser
            currentUser = userRepo.userData

            if (previousUser != currentUser) {
                // The previous user is passed explicitly because currentUser already points at the
                // new one; a first login from null sends no unrecord update.
                if (previousUser != null) {
                    changes.onNext(
                        RemoteRecordUpdate(
                            queryRecordedEventIds(previousUser).associateWith { false }
                        )
                    )
                }
            }

            // TODO eval changes, need to send here?
            changes.onNext(
                RemoteRecordUpdate(
                    getRecordedEventIds().associateWith { true }
                )
            )
        }
    }


    fun addRemoteRecord(recordingId: String, isSeries: Boolean) {
        val username = userRepo.userData?.email
        // Without a logged-in email the insert is skipped and the problem is only logged, not
        // thrown.
        if (username == null) {
            Logger.log(
                "RemoteRecordDao",
                IllegalStateException("Attempt to add a remote record when user is not logged in")
            )
            return
        }

        databaseOpenHelper.writableDatabase.run {
            beginTransaction()
            try {
                val values = ContentValues()
                values.put("recordingUsername", username)
                values.put("recordingId", recordingId)
                values.put("isSeries", if (isSeries) 1 else 0)

                // CONFLICT_IGNORE leaves the existing row untouched when this insert hits a
                // constraint conflict, instead of failing.
                insertWithOnConflict(
                    "Recording",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE
                )

                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    data class RemoteRecordUpdate(
        /**
         * key = recording eventid
         * value = whether is now recorded (true) or not recorded (false)
         */
        val changedEventIds: Map<String, Boolean>
    )

    /**
     * Uses the cached currentUser, which changes only inside the io-scheduler subscription, not
     * userRepo.userData directly.
     */
    fun getRecordedEventIds(): List<String> {
        return queryRecordedEventIds(currentUser)
    }


    private fun queryRecordedEventIds(user: UserData?): List<String> {
        val username = user?.email ?: return emptyList()

        return databaseOpenHelper.readableDatabase.rawQuery(RECORDING_QUERY, arrayOf(username))
            .use { cursor ->
                val eventIds = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    eventIds.add(cursor.getString(0))
                }
                eventIds
            }
    }

    /**
     * RECORDING_QUERY returns distinct event ids matched either through a series recording by
     * eventseriesid or a single recording by eventid, for the username bound to the placeholder.
     */
    companion object {
        //language=SQLite
        val RECORDING_QUERY: String = SQLiteQueryBuilder.buildQueryString(
            true,
            """
            Recording
            JOIN Events ON (
               (isSeries = ${1} AND eventseriesid = recordingId) OR
               (isSeries = ${0} AND Events.eventid = recordingId)
            ) WHERE recordingUsername = ?
                """.trimIndent(),
            arrayOf("Events.eventid"),
            null,
            null,
            null,
            null,
            null
        )

        //language=SQLite
        val EVENT_SERIES_QUERY: String = SQLiteQueryBuilder.buildQueryString(
            false,
            "Events",
            arrayOf("eventid"),
            "eventseriesid = ?",
            null,
            null,
            null,
            null
        )
    }
}
