package unnamed

import android.content.Context
import android.preference.Preference
import android.preference.PreferenceManager

/**
 * The notifications switch of the settings: stores the choice in the default preferences, where
 * AlarmReceiver reads it before showing a reminder.
 */
object NotificationChangeListener : Preference.OnPreferenceChangeListener {

    const val KEY = "notifications_enabled"

    fun isEnabled(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, true)

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        PreferenceManager.getDefaultSharedPreferences(preference.context).edit().putBoolean(KEY, newValue == true).apply()
        return true
    }
}
