package unnamed

import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A GeneralDialogFragment with a title and a message from string resources (0 leaves either out);
 * an optional error code string is shown under the message.
 */
class ErrorDialogFragment : GeneralDialogFragment() {

    @StringRes
    var errorCodeRes: Int = 0

    override fun bindMessage(textView: TextView) {
        super.bindMessage(textView)
        if (errorCodeRes != 0) {
            textView.append("\n\n" + getString(errorCodeRes))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(@StringRes titleRes: Int, @StringRes messageRes: Int): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            fragment.blueprint.titleRes = titleRes
            fragment.blueprint.messageRes = messageRes
            return fragment
        }
    }
}
