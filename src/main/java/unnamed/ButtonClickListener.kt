/*
 * Forwards a dialog button click to the fragment's dismissCallback, passing true for the positive
 * button and false for the negative one.
 */
package unnamed

import android.content.DialogInterface

class ButtonClickListener(
    val positive: Boolean,
    val dialogFragment: AlertDialogFragment
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogFragment.dismissCallback?.invoke(positive)
    }
}
