package nz.co.qualatix.epggrid.dateslider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import nz.co.qualatix.R
import unnamed.DateCellViewData

class DateCell : FrameLayout {
  lateinit var dayOfWeekLabel: TextView // DayOfWeekLabel
  lateinit var dayNumberLabel: TextView
  lateinit var monthLabel: TextView
  lateinit var progressView: DateCellProgressView
  lateinit var progressShim: View // <View>(progress_shim)
  lateinit var errorImage: ImageView // <ImageView>(img_error)

  var dateItem: DateCellViewData? = null
    set(value) {
      field = value
    }

  var onSelected: ((DateCellViewData) -> Unit)? = null
  var onLongClick: ((DateCellViewData) -> Unit)? = null

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defStyleAttr = 0)
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    // Without attrs the cell was built in code and onFinishInflate will not run, so it takes the
    // children of the cell layout, whose root is a cell of its own, and views are looked up now.
    // With attrs, lookup waits until the children have been inflated.
    if (attrs == null) {
      val cell = View.inflate(context, R.layout.date_cell_layout, null) as FrameLayout
      while (cell.childCount > 0) cell.getChildAt(0).let { cell.removeView(it); addView(it) }
      findViews()
    }
  }

  private fun findViews() {
    dayOfWeekLabel = findViewById(R.id.DayOfWeekLabel)
    dayNumberLabel = findViewById(R.id.DayNumberLabel)
    monthLabel = findViewById(R.id.MonthLabel)
    progressView = findViewById(R.id.progress)
    progressShim = findViewById(R.id.progress_shim)
    errorImage = findViewById(R.id.img_error)

    // Both listeners read dateItem and the callbacks when the event fires, so later assignments
    // take effect without re-registering.
    setOnClickListener {
      val item = dateItem
      val callback = onSelected

      if (item != null && callback != null) {
        callback(item)
      }
    }

    setOnLongClickListener {
      val item = dateItem
      val callback = onLongClick

      if (item != null && callback != null) {
        callback(item)
        // The long press is consumed only when a callback ran; otherwise it is passed on.
        return@setOnLongClickListener true
      }

      return@setOnLongClickListener false
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViews()
  }
}
