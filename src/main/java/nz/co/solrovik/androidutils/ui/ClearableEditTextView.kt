/*
 * An EditText that shows a clear icon at its end and empties the field when that icon is tapped.
 * The icon is read once from a styled attribute at construction. Focus and text changes both
 * decide whether it is set as the end compound drawable. The touch handler checks that slot to
 * tell whether a touch should clear the text.
 */
package nz.co.solrovik.androidutils.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import nz.co.solrovik.androidutils.R
import androidx.appcompat.content.res.AppCompatResources

class ClearableEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearDrawable: Drawable

    init {
        clearDrawable = context.theme.obtainStyledAttributes(attrs, R.styleable.ClearableEditTextView, 0, 0).run {
            try {
                // The clearButtonDrawable attribute must be set, and the !! throws if no drawable
                // comes back.
                AppCompatResources.getDrawable(context, getResourceId(R.styleable.ClearableEditTextView_clearButtonDrawable, -1))!!
            } finally {
                // Recycling in finally returns the TypedArray even when the lookup throws.
                recycle()
            }
        }
    }

    // The clear button is only shown while the field has focus and contains text
    private fun updateClearButton() {
        // Null text counts as empty.
        val showClearButton = isFocused && (text?.length ?: 0) > 0
        val iconDrawable = clearDrawable.takeIf { showClearButton }
        // This replaces all four compound drawables, so any start, top or bottom drawable set
        // elsewhere is dropped.
        setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearButton()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearButton()
    }

    /**
     * With width 400, paddingRight 16 and a 48-wide icon, touches with x above 336 hit the icon.
     * Slot 2 is the end slot, which is non-null only while the icon is shown.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches in the trailing area of the clear button are consumed here while it is shown
        val touchInsideDrawable = event != null && compoundDrawables[2] != null &&
                event.x.toInt() > width - paddingRight - clearDrawable.intrinsicWidth

        if (touchInsideDrawable) {
            // Only the ACTION_UP event clears the text, and that clearing then hides the icon
            // through onTextChanged. Down and move events in the zone still return true, so the
            // base EditText never sees them.
            if (event?.action == MotionEvent.ACTION_UP) {
                setText("")
            }
            return true
        }

        return super.onTouchEvent(event)
    }

}
