package unnamed

import android.content.DialogInterface

class ButtonColorListener(
    val buttonColor: Int,
    val alertDialog: t0
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The safe calls skip any button the dialog lacks. All three buttons get the same colour.
        alertDialog.c(DialogInterface.BUTTON_POSITIVE)?.setTextColor(buttonColor)
        alertDialog.c(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(buttonColor)
        alertDialog.c(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(buttonColor)
    }
}
