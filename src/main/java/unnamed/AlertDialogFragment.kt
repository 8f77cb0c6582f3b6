/*
 * Builds an AppCompat alert dialog from the fragment's arguments bundle and reports the result
 * through dismissCallback. onCreate reads the cancelable flag. onCreateDialog reads the optional
 * theme, title, message, button labels and button color, and each text can come as a resource id
 * or a string. Arguments must be set before creation, because every read forces the bundle
 * non-null.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

class AlertDialogFragment : AppCompatDialogFragment() {
    
    var dismissCallback: ((Boolean) -> Unit)? = null
    
    /**
     * getInt returns 0 for a missing key, so containsKey is checked first and a missing key gives
     * null; a stored 0 stays 0.
     */
    fun getIntArgument(key: String): Int? =
        if (arguments!!.containsKey(key)) arguments!!.getInt(key) else null

    fun getStringArgument(key: String): String? = arguments!!.getString(key)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean yields false when the key is absent, so the dialog is not cancelable unless
        // the flag is set to true.
        isCancelable = arguments!!.getBoolean("cancelable")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity!!
    
        val dialogBuilder = AlertDialog.Builder(
            activity,
            getIntArgument("theme") ?: theme
        )
    
        getIntArgument("titleid")
            ?.let { dialogBuilder.setTitle(it) }
    
        // This runs after the resource-id title, so when both keys are present the string wins;
        // the message and both buttons follow the same id-then-string order.
        getStringArgument("title")
            ?.let { dialogBuilder.setTitle(it) }
    
        getIntArgument("messageid")
            ?.let { dialogBuilder.setMessage(it) }
    
        getStringArgument("message")
            ?.let { dialogBuilder.setMessage(it) }
    
        getIntArgument("positiveid")
            ?.let {
                val listener = ButtonClickListener(positive = true, dialogFragment = this)
                dialogBuilder.setPositiveButton(it, listener)
            }
    
        getStringArgument("positive")
            ?.let {
                val listener = ButtonClickListener(positive = true, dialogFragment = this)
                dialogBuilder.setPositiveButton(it, listener)
            }
    
        getIntArgument("negativeid")
            ?.let {
                val listener = ButtonClickListener(positive = false, dialogFragment = this)
                dialogBuilder.setNegativeButton(it, listener)
            }
    
        getStringArgument("negative")
            ?.let {
                val listener = ButtonClickListener(positive = false, dialogFragment = this)
                dialogBuilder.setNegativeButton(it, listener)
            }
    
        dialogBuilder.setOnDismissListener { dismissCallback?.invoke(false) }
    
        return dialogBuilder.create()
            .apply {
                // The buttons exist only once the dialog is shown, so the color is applied from an
                // OnShowListener; inside run, this is the color and this@apply is the dialog.
                getIntArgument("buttoncolor")
                    ?.run { setOnShowListener(ButtonColorListener(buttonColor = this, alertDialog = this@apply)) }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {

    }
    
}
