/*
 * Forwards bottom sheet state changes to DrawerActivity.updateReadyState. It passes true only for
 * STATE_EXPANDED and false for every other state, including dragging and settling, and ignores
 * slide progress.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.qualatix.common.DrawerActivity

/**
 * Tells the activity whether the program details sheet is expanded.
 */
class BottomSheetStateCallback(private val activity: DrawerActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        activity.updateReadyState(newState == BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
