package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A spinner with the message whose string id is in the "titleid" argument; not cancelable, its
 * owner dismisses it when the request ends.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt("titleid"))
            .setView(ProgressBar(requireContext()))
            .create()
    }
}
