/*
 * Moves the schema from version 18 to 19 by adding eventseriesid to Events and rebuilding
 * Recording with a composite key of username, id and series flag. Old rows are copied under the
 * email parsed from the "userdata" preference JSON; if that is missing or unreadable, they are
 * dropped.
 */
package nz.co.qualatix.database.migration

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import unnamed.logError

object DatabaseMigrate18To19 {

    fun migrate(db: SQLiteDatabase, sharedPreferences: SharedPreferences) {
        db.execSQL("ALTER TABLE Events ADD eventseriesid TEXT")
        // The rename must come before the new table is created so old rows survive until copied.
        db.execSQL("ALTER TABLE Recording RENAME TO temp_recording")

        // Create the new table
        db.execSQL(
            """CREATE TABLE Recording (
            |recordingUsername TEXT,
            |recordingId TEXT,
            |isSeries INTEGER,
            |PRIMARY KEY (recordingUsername, recordingId, isSeries));""".trimMargin())

        val userData = sharedPreferences.getString("userdata", null)?.let { userDataString ->
            try {
                Gson().fromJson(userDataString, Migration17To18UserData::class.java)
            } catch (e: Exception) {
                logError("DatabaseMigrate18To19", "Error getting logged in user", e)
                null
            }
        }

        val email = userData?.email

        if (email != null) {
            // Each old eventId becomes a non-series recording (isSeries 0) owned by the email.
            db.execSQL("INSERT INTO Recording SELECT ?, eventId, 0 FROM temp_recording", arrayOf<Any>(email))
        }

        db.execSQL("DROP TABLE temp_recording")
    }

    @Keep
    data class Migration17To18UserData(
        @SerializedName("email")
        var email: String? = null
    )
}
