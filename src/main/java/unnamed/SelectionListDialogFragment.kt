/*
 * Dialog fragment that fills its container with a single-choice list of items. On a tap it reports
 * the position and the stored payload to the listener, then dismisses itself. Callers set items,
 * payload and listener as plain properties before it is shown, because the list is built from
 * items with !!. It also closes whenever it pauses.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView

import java.io.Serializable

import nz.co.qualatix.R

internal class SelectionListDialogFragment : GeneralDialogFragment() {

    /**
     * Must be non-null once the list is built, or the !! in hideContainer throws.
     */
    var items: Array<String>? = null
    var payload: Serializable? = null
    var listener: SelectionListener? = null

    @SuppressLint("InflateParams")
    override fun hideContainer(container: FrameLayout) {
        // Passing container as the parent but false for attachToRoot gives the list FrameLayout
        // layout params, which addView then applies.
        val listView = LayoutInflater.from(container.context).inflate(R.layout.list_view_dialog_layout, container, false) as ListView
        container.addView(listView)

        val arrayAdapter = ArrayAdapter(context!!, R.layout.list_view_item_layout, items!!)
        listView.adapter = arrayAdapter
        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // With no listener, the tap only dismisses.
                if (listener != null) {
                    listener!!.onItemSelected(position, payload)
                }
                dismiss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated instance reports an error and returns a blank dialog instead of running
        // hideContainer, whose items!! would throw if items were null.
        if (savedInstanceState != null) {
            // a restored instance gets a dialog that dismisses itself as soon as it is shown
            Logger.logException("SelectionListDialogFragment", IllegalStateException("SingleMessageDialog has savedInstanceState. listener? $listener"))
            val dialog = AlertDialog.Builder(context).create()
            dialog.setOnShowListener(DismissOnShowListener)
            return dialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onPause() {
        // Dismisses before the superclass pause runs, so the dialog never stays shown across a
        // pause.
        dismiss()
        super.onPause()
    }

    /**
     * Empty override, so nothing runs when the dialog is destroyed.
     */
    override fun onDialogDestroyed() {}

    /**
     * Stateless singleton, so the same listener instance is set on every restored dialog.
     */
    private object DismissOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }
    }

    companion object {

        val DEFAULT_STYLE = 0
    }
}
