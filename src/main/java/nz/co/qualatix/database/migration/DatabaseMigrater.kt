/*
 * Upgrades an SQLite schema one version at a time and wraps any failure with the version it failed
 * at. migrate runs one step for each version from oldVersion up to newVersion minus one. Step 17
 * runs the migrate17To18 extension, and step 18 rebuilds the Recording table so its rows are keyed
 * by user. Any other step has no migration and fails, so an upgrade from 16 to 19 stops at once
 * with "Error migrating from 16 to 19"; equal versions run nothing.
 */
package nz.co.qualatix.database.migration

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.Logger
import unnamed.ObjectFileHelper
import javax.inject.Provider
import unnamed.migrate17To18

class DatabaseMigrater(
    val objectFileHelper: Provider<ObjectFileHelper>,
    val sharedPrefs: SharedPreferences) {

    @Throws(MigrationException::class)
    fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        (oldVersion until newVersion).forEach { step ->
            try {
                when (step) {
                    // The helper is fetched from its Provider only here, so an upgrade that starts
                    // at 18 never builds it.
                    17 -> db.migrate17To18(objectFileHelper.get(), sharedPrefs)
                    18 -> {
                        db.execSQL("ALTER TABLE Events ADD eventseriesid TEXT")
                        // The table is renamed instead of altered so its rows survive while
                        // Recording is recreated with a composite key of user, id and series flag.
                        db.execSQL("ALTER TABLE Recording RENAME TO temp_recording")
                        db.execSQL("CREATE TABLE Recording (\nrecordingUsername TEXT,\nrecordingId TEXT,\nisSeries INTEGER,\nPRIMARY KEY (recordingUsername, recordingId, isSeries));")

                        // Existing recordings are moved over to the logged in user, if there is one
                        var email: String? = null
                        val userData = sharedPrefs.getString("userdata", null)
                        if (userData != null) {
                            try {
                                // A parse failure is logged and leaves email null, which then
                                // takes the same path as having no stored user.
                                email = Gson().fromJson(
                                    userData,
                                    DatabaseMigrate18To19.Migration17To18UserData::class.java)?.email
                            } catch (e: Exception) {
                                Logger.log(Log.ERROR, "DatabaseMigrate18To19", "Error getting logged in user", e)
                            }
                        }
                        // Without an email nothing is copied, so the drop below discards every old
                        // recording; copied rows always get isSeries 0.
                        if (email != null) {
                            db.execSQL(
                                "INSERT INTO Recording SELECT ?, eventId, 0 FROM temp_recording",
                                arrayOf<Any>(email))
                        }
                        db.execSQL("DROP TABLE temp_recording")
                    }
                    else -> throw IllegalArgumentException("No known migration from $step to $newVersion")
                }
            } catch (e: Exception) {
                // step is the failed step, so a failure at step 17 of an upgrade to 19
                // reads "from 17 to 19".
                throw MigrationException(
                    step,
                    newVersion,
                    e)
            }
        }
    }

    @Keep
    class MigrationException(
        oldVersion: Int,
        newVersion: Int,
        cause: Throwable
    ) : Exception("Error migrating from $oldVersion to $newVersion", cause)
}
