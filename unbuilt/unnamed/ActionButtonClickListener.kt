/*
 * Forwards a click to the layout's clickListener with the view and this button's action; nothing
 * happens while that listener is null.
 */
package unnamed

import android.view.View
import nz.co.qualatix.event.detail.EventActionButtonLayout

/**
 * Behaviour for on click buttons
 */
class ActionButtonClickListener(private val layout: EventActionButtonLayout,
                                private val eventItem: EventDetailAction) : View.OnClickListener {
    override fun onClick(view: View) {
        layout.clickListener?.invoke(view, eventItem)
    }
}
