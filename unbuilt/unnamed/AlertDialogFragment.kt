package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

/**
 * Every setting comes from arguments, which must be set before onCreate because each access uses
 * !!.
 */
class AlertDialogFragment : qa() {
    
    var dismissCallback: ((Boolean) -> Unit)? = null
    
    /**
     * containsKey is needed because Bundle.getInt returns 0 for a missing key, and 0 would be used
     * as an id.
     */
    fun getIntArgument(key: String): Int? =
        if (arguments!!.containsKey(key)) arguments!!.getInt(key) else null

    fun getStringArgument(key: String): String? = arguments!!.getString(key)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "cancelable" key reads as false, so the dialog is not cancelable.
        isCancelable = arguments!!.getBoolean("cancelable")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity!!
    
        // Without a "theme" argument, the fragment's own theme is used.
        val dialogBuilder = t0.a(
            activity,
            getIntArgument("theme") ?: theme
        )
    
        getIntArgument("titleid")
            ?.let { dialogBuilder.a.d = dialogBuilder.a.a.getText(it) }
    
        // A string title replaces "titleid" when both are given. Message, positive and negative
        // follow the same order.
        getStringArgument("title")
            ?.let { dialogBuilder.a.d = it }
    
        getIntArgument("messageid")
            ?.let { dialogBuilder.a.f = dialogBuilder.a.a.getText(it) }
    
        getStringArgument("message")
            ?.let { dialogBuilder.a.f = it }
    
        getIntArgument("positiveid")
            ?.let {
                val listener = ButtonClickListener(positive = true, dialogFragment = this)
                dialogBuilder.a.g = dialogBuilder.a.a.getText(it)
                dialogBuilder.a.h = listener
            }
    
        getStringArgument("positive")
            ?.let {
                val listener = ButtonClickListener(positive = true, dialogFragment = this)
                dialogBuilder.a.g = it
                dialogBuilder.a.h = listener
            }
    
        getIntArgument("negativeid")
            ?.let {
                val listener = ButtonClickListener(positive = false, dialogFragment = this)
                dialogBuilder.a.i = dialogBuilder.a.a.getText(it)
                dialogBuilder.a.j = listener
            }
    
        getStringArgument("negative")
            ?.let {
                val listener = ButtonClickListener(positive = false, dialogFragment = this)
                dialogBuilder.a.i = it
                dialogBuilder.a.j = listener
            }
    
        // Every dismissal reports false, including one that follows a button click already
        // reported.
        dialogBuilder.a.k = DialogInterface.OnDismissListener { dismissCallback?.invoke(false) }
    
        return dialogBuilder.a()
            .apply {
                // The colour is applied on show, when the buttons are looked up.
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
