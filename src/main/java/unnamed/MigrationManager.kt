package unnamed

import android.content.SharedPreferences
import kotlin.reflect.KProperty
import nz.co.qualatix.usersession.UserRepo

/**
 * Migrates data written by older versions of the app. The version code of the last run is kept in
 * the preferences; EpgApplication compares it with the current one at start-up. While user data is
 * awaited, the old code stays stored until the signed-in user's data has been loaded again.
 */
class MigrationManager(
    @JvmField val preferences: SharedPreferences,
    @JvmField val syncPreferences: ProgrammeSettings,
    @JvmField val databaseManager: EpgDatabase,
    @JvmField val userSession: UserRepo
) {

    @JvmField
    var newVersionCode = 0

    @JvmField
    var awaitingUserData = false

    /** The stored version code; -1 when none was stored. */
    @JvmField
    internal val oldVersionCodeDelegate = PreferenceProperty(
        sharedPrefs = preferences,
        retrieveValue = PreferenceIntReader("migrationversioncode", -1),
        storeValue = PutIntFunction("migrationversioncode"))

    init {
        // The first user data loaded after the flag was raised completes the migration.
        userSession.userDataSubject.skip(1).subscribe {
            if (awaitingUserData) {
                awaitingUserData = false
                updateVersionCode(newVersionCode)
            }
        }
    }

    fun updateVersionCode(versionCode: Int) =
        oldVersionCodeDelegate.setValue(this, `$$delegatedProperties`[0], versionCode)

    companion object {
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<*>> = arrayOf(MigrationManager::oldVersionCodeDelegate)
    }
}
