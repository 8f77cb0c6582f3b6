package unnamed

import android.content.SharedPreferences
import javax.inject.Provider
import nz.co.qualatix.usersession.UserRepo

/**
 * The session state kept across app versions: the version code of the last start (in the session
 * preferences) and whether a user who was signed in before an upgrade must log in again. At start
 * EpgApplication migrates the main preferences, sync settings and events through it; LoadingActivity
 * asks for the new login and stores the new version code once it is done.
 */
class UserSessionManager(
    private val sessionPreferences: SharedPreferences,
    @JvmField val preferences: SharedPreferences,
    @JvmField val remoteRecordDaoProvider: Provider<RemoteRecordDao>,
    @JvmField val userRepo: UserRepo,
    @JvmField val syncPreferences: ProgrammeSettings,
    @JvmField val databaseManager: EpgDatabase
) {
    @JvmField
    var newVersionCode = 0

    /** Set while the migrated user's data is awaited, i.e. the user must log in again. */
    @JvmField
    var awaitingUserData = false

    /** 0 when no version was stored (a start before this was recorded). */
    val oldVersionCode: Int
        get() = sessionPreferences.getInt("versioncode", 0)

    fun updateVersionCode(versionCode: Int) {
        sessionPreferences.edit().putInt("versioncode", versionCode).apply()
    }
}
