/*
 * When the dialog shows, sets one text color on its positive, negative and neutral buttons,
 * skipping any that getButton returns as null.
 */
package unnamed

import android.content.DialogInterface

class ButtonColorListener(
    val buttonColor: Int,
    val alertDialog: androidx.appcompat.app.AlertDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(buttonColor)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(buttonColor)
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(buttonColor)
    }
}
