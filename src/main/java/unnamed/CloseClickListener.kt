package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.qualatix.common.DrawerActivity

/**
 * The close button of the program details: collapses the sheet, as back does.
 */
class CloseClickListener(private val activity: DrawerActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        activity.appCache.remove("second_active_screen")
    }
}
