/*
 * Inflates the about layout, fills the version label by formatting a fixed version string into the
 * version_prefix resource, and turns off the host activity's swipe refresh layout.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nz.co.qualatix.R

class AboutFragment : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.about_activity, container, false)

		// Set app version.
        val versionName = view.findViewById<TextView>(R.id.version_name)
		val version = "4.3.1_123"
		versionName.text = getString(R.string.version_prefix, version)


        // Disable swipe refresh layout
        (activity!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))?.run {
            isEnabled = false
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
