/*
 * A dialog fragment that inflates a caller-chosen layout into the container passed to
 * hideContainer, and falls back to the parent's handling when no layout is set. layoutId survives
 * recreation because it is saved in onSaveInstanceState and restored in onCreateDialog before the
 * parent builds the dialog. The dialog dismisses itself whenever the fragment pauses.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class RegisterDialogFragment : GeneralDialogFragment() {

    @JvmField
    var layoutId = 0

    override fun hideContainer(container: FrameLayout) {
        // A layoutId of zero means no layout was set, so nothing is inflated.
        if (layoutId > 0) {
            // With attachToRoot false, inflate returns the new view unattached, and it is then
            // added to the container explicitly.
            container.addView(LayoutInflater.from(container.context).inflate(layoutId, container, false))
            container.visibility = View.VISIBLE
        } else {
            super.hideContainer(container)
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            Logger.d(
                Log.DEBUG,
                TAG,
                "Retrieving instance state"
            )
            // getInt returns 0 when the key is absent, and hideContainer treats 0 as no layout.
            layoutId = savedInstanceState.getInt(KEY_VIEW_ID)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDialogDestroyed() {}

    override fun onPause() {
        // dismiss runs before super.onPause, so the dialog does not stay open across a pause.
        dismiss()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.d(
            Log.DEBUG,
            TAG,
            "Saving instance state"
        )
        outState.putInt(KEY_VIEW_ID, layoutId)
        super.onSaveInstanceState(outState)
    }

    companion object {

        const val TAG: String = "RegisterDialogFragment"
        const val KEY_VIEW_ID: String = "viewId"
    }
}
