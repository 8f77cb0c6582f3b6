/*
 * Lays out square date cells in one horizontal row and rebuilds every child on each layout and
 * scroll pass. A cell's x position comes from its index relative to selectionState.startIndex, the
 * centring padding and scrollOffset. scrollOffset is the only scroll state, and it is saved and
 * restored through a Bundle. When hasTrailingCell is set, the adapter's last item is drawn in the
 * slot after the last loaded date instead of in sequence. Smooth scrolls centre their target.
 */
package nz.co.qualatix.epggrid.dateslider

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nz.co.qualatix.R
import androidx.recyclerview.widget.LinearSmoothScroller
import unnamed.DateAdapter
import unnamed.DateSliderViewData

class DateSliderLayoutManager(private val recyclerView: RecyclerView) :
  RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {
  private val cellSize = recyclerView.resources.getDimensionPixelSize(R.dimen.date_cell_size)
  /**
   * Pixels scrolled past the point where the startIndex cell sits at the left padding; zero puts
   * that cell in the centre.
   */
  private var scrollOffset = 0
  var selectionState = DateSliderViewData(emptyList())
  var hasTrailingCell: Boolean = false

  override fun onRestoreInstanceState(parcelable: Parcelable?) {
    Log.v("DateSliderLayoutManager", "onRestoreInstanceState")
    scrollOffset = (parcelable as Bundle).getInt("horizontal_scroll_offset")
  }

  override fun onSaveInstanceState(): Parcelable {
    Log.v("DateSliderLayoutManager", "onSaveInstanceState")
    val savedState = Bundle()
    savedState.putInt("horizontal_scroll_offset", scrollOffset)

    return savedState
  }

  override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
    RecyclerView.LayoutParams(
      RecyclerView.LayoutParams.MATCH_PARENT,
      RecyclerView.LayoutParams.MATCH_PARENT
    )

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) =
    fillViews(recycler, state)

  override fun canScrollHorizontally(): Boolean = true
  override fun canScrollVertically(): Boolean = false

  /**
   * Edges are computed from the adapter position rather than read from the view, so they match
   * where fillViews placed it.
   */
  override fun getDecoratedLeft(child: View): Int =
    getItemStart(getPosition(child))

  private fun getRecyclerWidth(): Int = recyclerView.width
  override fun getDecoratedRight(child: View): Int = getDecoratedLeft(child) + cellSize

  // Half the free width on each side, so the first and last cells can sit in the centre
  override fun getPaddingLeft(): Int = (getRecyclerWidth() - cellSize) / 2
  /**
   * For a 1080 px wide view and 120 px cells each side gets 480, so a cell at 480..600 is centred
   * on 540.
   */
  override fun getPaddingRight(): Int = (getRecyclerWidth() - cellSize) / 2

  override fun scrollHorizontallyBy(
    dx: Int,
    recycler: RecyclerView.Recycler,
    state: RecyclerView.State
  ): Int {
    // For 30 items, a visibleColumnCount of 5, 120 px cells and 480 px paddings this is 20 * 120 +
    // 960 = 3360, so scrollOffset stops at 3360 - 1080 = 2280.
    val maxDistance =
      (state.itemCount - DateAdapter.visibleColumnCount * 2) * cellSize +
          getPaddingLeft() +
          getPaddingRight()

    // Clamp the offset to the scrollable range and report the distance actually scrolled
    val allowedScrollAmount = when {
      // With scrollOffset 50 and dx -80 this returns -50 and parks at 0; a return short of dx
      // tells RecyclerView the edge was reached.
      scrollOffset + dx < 0 -> {
        val scrolled = -scrollOffset
        scrollOffset = 0
        scrolled
      }

      scrollOffset + dx + getRecyclerWidth() > maxDistance -> {
        val scrolled = maxDistance - scrollOffset - getRecyclerWidth()
        scrollOffset = maxDistance - getRecyclerWidth()
        scrolled
      }

      else -> {
        scrollOffset += dx
        dx
      }
    }

    fillViews(recycler, state)

    return allowedScrollAmount
  }

  override fun scrollToPosition(position: Int) {
    // The position's cell ends up at the left padding, which centres it; the offset is not clamped
    // until the next scroll.
    scrollOffset = (position - selectionState.startIndex) * cellSize
    requestLayout()
  }

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State,
    position: Int
  ) {
    val scroller = CenteredSmoothScroller(recyclerView.context)
    scroller.targetPosition = position
    startSmoothScroll(scroller)
  }

  override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
    if (childCount == 0) {
      return null
    }

    // fillViews adds children in ascending position order, so child 0 holds the lowest laid-out
    // position.
    val firstChildPos = getPosition(getChildAt(0)!!)
    val direction = if (targetPosition < firstChildPos) -1 else 1

    return PointF(direction.toFloat(), 0f)
  }

  private fun fillViews(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    // Simple strategy - remove all views and re-add.
    // RecyclerView can figure out what to do with itself.

    detachAndScrapAttachedViews(recycler)

    // The trailing cell is the adapter's last item, so it is left out of the in-order pass.
    val dataCount = if (hasTrailingCell) {
      state.itemCount - 1
    } else {
      state.itemCount
    }

    for (i in 0 until dataCount) {
      if (isItemVisible(i)) {
        val view = recycler.getViewForPosition(i)

        val itemStart = getItemStart(i)
        val itemEnd = itemStart + cellSize
        val top = 0
        val bottom = cellSize

        addView(view)
        measureChildWithMargins(view, 0, 0)
        layoutDecoratedWithMargins(
          view,
          itemStart,
          top,
          itemEnd,
          bottom
        )
      }
    }

    if (hasTrailingCell) {
      val firstUnloadedDate = selectionState.lastLoadedIndex + 1

      // The trailing cell is shown only if a date has loaded and a slot from the first unloaded
      // date to seven past it, capped at the last cell, is on screen; with lastLoadedIndex 9 it
      // checks slots 10 to 17 and sits in slot 10.
      if (selectionState.lastLoadedIndex != -1 && this.hasVisibleItemsInRange(firstUnloadedDate, Math.min(selectionState.cells.size - 1, firstUnloadedDate + 7))) {
        val itemStart = getItemStart(firstUnloadedDate)
        val itemEnd = itemStart + cellSize
        val view = recycler.getViewForPosition(state.itemCount - 1)
        addView(view)
        measureChildWithMargins(view, itemEnd - itemStart, cellSize)
        layoutDecoratedWithMargins(
          view,
          itemStart,
          0,
          itemEnd,
          cellSize
        )
      }
    }
  }

  private fun hasVisibleItemsInRange(start: Int, end: Int): Boolean =
    (start..end).any(::isItemVisible)

  private fun isItemVisible(position: Int): Boolean {
    val itemStart = getItemStart(position)
    // Edges count as overlap, so a cell ending exactly at x 0 or starting exactly at the right
    // edge is still laid out.
    return itemStart + cellSize >= 0 && itemStart <= getRecyclerWidth()
  }

  private fun getItemStart(position: Int): Int =
    getPaddingLeft() + (position - selectionState.startIndex) * cellSize - scrollOffset

  class CenteredSmoothScroller(context: Context) :
    LinearSmoothScroller(context) {
    override fun calculateDtToFit(
      touchStart: Int,
      touchEnd: Int,
      containerStart: Int,
      containerEnd: Int,
      boundsMode: Int
    ): Int {
      // Moves the view's centre onto the container's centre: a 900..1020 view in a 0..1080
      // container gives 540 - 960 = -420.
      val touchCenter = (touchStart + touchEnd) / 2
      val containerCenter = (containerStart + containerEnd) / 2
      return containerCenter - touchCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
      super.calculateSpeedPerPixel(displayMetrics) * 1.0f

    /**
     * Every scroll step is given a fixed 60 ms, whatever its distance.
     */
    override fun calculateTimeForScrolling(distance: Int): Int = 60
  }
}
