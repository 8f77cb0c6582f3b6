/*
 * Shows NotificationPreferenceFragment as the activity's whole content. The fragment is added only
 * when there is no saved state, because after recreation the fragment manager restores it.
 */
package nz.co.qualatix.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Settings screen: hosts NotificationPreferenceFragment.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, NotificationPreferenceFragment()).commit()
        }
    }

    fun setActionBarTitle(titleRes: Int) {
        setTitle(titleRes)
    }
}
