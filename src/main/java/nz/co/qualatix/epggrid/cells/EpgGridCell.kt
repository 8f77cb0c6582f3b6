/*
 * Grid cell view that binds its text view and its record and reminder marker views once XML
 * inflation finishes, and recolours itself when onNow changes. Colours are resolved once for each
 * cell during construction. Nothing in this class shows or hides the marker views; it only binds
 * them.
 */
package nz.co.qualatix.epggrid.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import nz.co.qualatix.R
import androidx.core.content.ContextCompat

class EpgGridCell : FrameLayout {
  lateinit var textView: TextView
  lateinit var recordTopLine: View
  lateinit var recordCornerBg: View // record_corner_bg
  lateinit var recordCornerText: View // record_corner_text
  lateinit var reminderLine: View
  lateinit var reminderCornerBg: View
  lateinit var reminderText: View // reminder_text

  var onNow: Boolean = false
    set(value) {
      // The early return skips redundant recolouring; because onNow starts false, setting it false
      // on a fresh cell changes nothing, and the layout's own colours stay until it is first set
      // true.
      if (field == value) return else field = value

      if (value) {
        setBackgroundColor(currentlyAiringBackgroundColor)
        textView.setTextColor(currentlyAiringTextColor)
      } else {
        setBackgroundColor(contentBackgroundColor)
        textView.setTextColor(contentTextColor)
      }
    }

  /**
   * These initializers run during construction, before any setter call, so the colours are ready
   * whenever onNow is set.
   */
  private val currentlyAiringBackgroundColor =
    ContextCompat.getColor(context, R.color.currentlyairingcontentbackground)
  private val currentlyAiringTextColor = ContextCompat.getColor(context, R.color.currentlyairingcelltextcolor)

  private val contentBackgroundColor = ContextCompat.getColor(context, R.color.contentbackground)
  private val contentTextColor = ContextCompat.getColor(context, R.color.celltextcolor)

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defStyleAttr = 0)
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr)

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Each lateinit view is bound only here, so toString or setting onNow to true before inflation
    // completes throws an uninitialized-property error.
    textView = findViewById(R.id.info_text)
    recordTopLine = findViewById(R.id.record_top_line)
    recordCornerBg = findViewById(R.id.record_corner_bg)
    recordCornerText = findViewById(R.id.record_corner_text)
    reminderLine = findViewById(R.id.reminder_line)
    reminderCornerBg = findViewById(R.id.reminder_corner_bg)
    reminderText = findViewById(R.id.reminder_text)
  }

  override fun toString(): String {
    return "EpgGridCell { title=${textView.text ?: "unbound"} }"
  }

  companion object {
    const val defaultIndex = 0
  }
}
