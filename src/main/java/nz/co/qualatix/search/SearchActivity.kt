/*
 * Shows search inside the shared drawer activity with the drawer turned off, and stores its class
 * name in the app cache as the main active screen on each resume.
 */
package nz.co.qualatix.search

import android.os.Bundle
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nz.co.qualatix.R
import nz.co.qualatix.common.DrawerActivity
import unnamed.AppComponent
import unnamed.SearchFragment

class SearchActivity : DrawerActivity() {
    override val isDrawerEnabled: Boolean
        get() = false

    override fun onResume() {
        super.onResume()
        Log.v("Cache", "Search is now the main screen")
        appCache.put("main_active_screen", SearchActivity::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (appComponent as AppComponent).injectDrawerActivity(this)
        super.onCreate(savedInstanceState)
        // Skipped on recreation, where the fragment manager restores the fragment itself, so
        // adding it again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, SearchFragment(), "javaClass").commit()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false
    }
}
