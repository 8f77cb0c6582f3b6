/*
 * On tablets, caps this container's width at about 500dp and can shrink its height by how far
 * content_scroll_layout outgrows content_layout. On other devices it measures like a plain
 * FrameLayout. addView records both views from the added child, and onMeasure reads them.
 */
package nz.co.qualatix.event.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import nz.co.qualatix.R

class EventDetailContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

  // 500dp converted to pixels
  val maxWidth = (500 * this.context.resources.displayMetrics.density + 0.5F).toInt()

  private val isTablet = context.resources.getBoolean(R.bool.is_tablet)

  private var contentLayout: View? = null
  private var contentScrollLayout: View? = null

  override fun addView(child: View?) {
    super.addView(child)
    // Only the single-argument addView is overridden; each call replaces both references, which
    // become null when the child lacks those ids.
    contentLayout = child?.findViewById(R.id.content_layout)
    contentScrollLayout = child?.findViewById(R.id.content_scroll_layout)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (!isTablet) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }

    var widthSpec = widthMeasureSpec

    // With a density of 2.0, maxWidth is 1000px, so a 1400px width spec becomes AT_MOST 1000.
    if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
      widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
    }

    super.onMeasure(widthSpec, heightMeasureSpec)

    val contentLayout = contentLayout
    val contentScrollLayout = contentScrollLayout
    if (contentLayout != null && contentScrollLayout != null && contentScrollLayout.measuredHeight > contentLayout.measuredHeight) {
      // If this view measures 1200px tall, the scroll layout 900 and the content 700, it is
      // remeasured at AT_MOST 1000.
      val heightSpec = measuredHeight - (contentScrollLayout.measuredHeight - contentLayout.measuredHeight)
      super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST))
    }
  }
}
