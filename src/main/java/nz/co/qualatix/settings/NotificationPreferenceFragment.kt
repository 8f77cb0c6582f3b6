/*
 * Builds the notification settings screen from an XML resource plus a switch added in code. The
 * switch's state is read from NotificationChangeListener, and its changes are sent back to it. On
 * resume the fragment sets the host activity's title.
 */
package nz.co.qualatix.settings

import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.view.MenuItem
import nz.co.qualatix.R
import unnamed.NotificationChangeListener

/**
 * Fragment that is used for the settings of notifications
 */
class NotificationPreferenceFragment : PreferenceFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.settings_notifications)
        setHasOptionsMenu(true)
        val prefScreen = preferenceScreen

        val enableNotifPref = SwitchPreference(activity)
        enableNotifPref.setTitle(R.string.prefs_notification_title)
        enableNotifPref.setSummary(R.string.prefs_notification_description)
        // Reads the checked state from the listener each time the fragment is created.
        enableNotifPref.isChecked = NotificationChangeListener.isEnabled(activity)
        enableNotifPref.onPreferenceChangeListener = NotificationChangeListener
        prefScreen.addPreference(enableNotifPref)
    }

    /**
     * The host must be a SettingsActivity, or this cast throws ClassCastException.
     */
    public override fun onResume() {
        (activity as SettingsActivity).setActionBarTitle(R.string.notifications)
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home finishes the whole activity instead of going back through the fragment stack.
        if (menuItem.itemId == android.R.id.home) {
            activity.finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
