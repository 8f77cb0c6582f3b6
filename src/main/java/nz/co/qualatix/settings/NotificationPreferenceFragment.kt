package nz.co.qualatix.settings

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.view.MenuItem
import nz.co.qualatix.R
import unnamed.LayoutInflateHelper
import unnamed.LifecycleUtils
import unnamed.NotificationChangeListener

/**
 * Fragment that is used for the settings of notifications
 */
class NotificationPreferenceFragment : PreferenceFragment() {
    /**
     * Below API 23 the framework calls only this overload. From API 23 onAttach(Context) attaches
     * the helper and also reaches here through super, so the version check stops a second attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LayoutInflateHelper.attach(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.settings_notifications)
        setHasOptionsMenu(true)
        val prefScreen = preferenceScreen

        // Built in code and added after the XML preferences, so the switch appears last on the
        // screen.
        val enableNotifPref = SwitchPreference(activity)
        enableNotifPref.setTitle(R.string.prefs_notification_title)
        enableNotifPref.setSummary(R.string.prefs_notification_description)
        enableNotifPref.onPreferenceChangeListener = NotificationChangeListener.INSTANCE
        prefScreen.addPreference(enableNotifPref)
    }

    public override fun onStart() {
        // 0 marks the fragment as started
        LifecycleUtils.report(this, 0)
        super.onStart()
    }

    public override fun onResume() {
        (activity as SettingsActivity).setActionBarTitle(R.string.notifications)
        super.onResume()
    }

    public override fun onStop() {
        // 1 marks the fragment as stopped
        LifecycleUtils.report(this, 1)
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LayoutInflateHelper.attach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up button finishes the hosting activity and consumes the event.
        if (menuItem!!.itemId == android.R.id.home) {
            activity.finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
