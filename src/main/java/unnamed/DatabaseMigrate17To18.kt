package unnamed

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import nz.co.qualatix.database.migration.Migration17To18UserData

/** Up to version 17 the recorded programmes were kept per user email in this serialized map file. */
const val RECORDINGS_FILE = "remoterecordings"

/**
 * Schema 17 to 18: remote recordings move from the object file into the Recording table, keeping
 * those of the user who is logged in. The file is removed afterwards.
 */
fun SQLiteDatabase.migrate17To18(objectFileHelper: ObjectFileHelper, prefs: SharedPreferences) {
    execSQL("CREATE TABLE Recording (eventId TEXT PRIMARY KEY);")
    val email = prefs.getString("userdata", null)?.let {
        try {
            GSON.fromJson(it, Migration17To18UserData::class.java)?.email
        } catch (e: Exception) {
            logError("DatabaseMigrate17To18", "Error getting logged in user", e)
            null
        }
    }
    val recordings = objectFileHelper.readObject(RECORDINGS_FILE) as? Map<*, *>
    (recordings?.get(email) as? Collection<*>)?.forEach {
        execSQL("INSERT OR IGNORE INTO Recording (eventId) VALUES (?)", arrayOf<Any?>(it))
    }
    objectFileHelper.deleteFile(RECORDINGS_FILE)
}
