/*
 * Builds a horizontal row of image buttons, one per EventDetailAction, each showing the action's
 * image and accessibility text. A tap forwards the tapped view and its action to clickListener.
 * initLayout sets the orientation, and runs from init for views built in code or from
 * onFinishInflate for views inflated from XML.
 */
package nz.co.qualatix.event.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import nz.co.qualatix.R

import unnamed.EventDetailAction
import unnamed.inflate
import unnamed.onClick

class EventActionButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

  var actions: List<EventDetailAction> = emptyList()
    set(value) {
      field = value
      // Each assignment replaces the buttons with one per action.
      removeAllViews()
      for (action in value) {
        val layout = inflate(R.layout.event_detail_action_button_internal)

        layout.findViewById<ImageView>(R.id.event_action_image).apply {
          setImageResource(action.getImageId())
          contentDescription = context.getString(action.getAccessStringId())
        }

        // The listener is looked up at tap time rather than when the button is built, so
        // clickListener may be set before or after actions, and a null listener makes taps do
        // nothing.
        layout.onClick { clickListener?.invoke(it, action) }

        addView(layout)
      }
    }

  var clickListener: ((View, EventDetailAction) -> Unit)? = null

  init {
    // Layouts inflated from XML are set up in onFinishInflate instead
    if (attrs == null) {
      initLayout()
    }
  }

  private fun initLayout() {
    orientation = LinearLayout.HORIZONTAL
    // In the layout editor preview, every action is shown.
    if (isInEditMode) {
      actions = EventDetailAction.values().toList()
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    initLayout()
  }
}
