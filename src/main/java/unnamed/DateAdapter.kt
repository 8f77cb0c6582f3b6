/*
 * Shows a DateSliderViewData state as a RecyclerView of date cells, optionally followed by one
 * trailing show-more item. Item count and view types are recomputed from state on every call, and
 * assigning state does not notify the adapter by itself. Taps, long presses and show-more clicks
 * go out through the three callback properties, which are read when the event fires, so they can
 * be reassigned after views exist. Building an adapter also writes the shared visibleColumnCount
 * from the screen size.
 */
package unnamed

import org.joda.time.LocalDate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nz.co.qualatix.R
import nz.co.qualatix.epggrid.dateslider.DateCell
import kotlin.math.ceil
import kotlin.math.max

/**
 * Adapter to show the date slider dates in a recyclerview
 */
class DateAdapter(val recyclerView: RecyclerView) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Defines the types of View types to support
   */
  enum class ViewType {
    /**
     * Each entry's ordinal is used as the RecyclerView view type int in both getItemViewType and
     * onCreateViewHolder.
     */
    DATE,
    SHOW_MORE_BUTTON
  }

  /**
   * The adapter starts with no cells and no trailing item, so the list is empty until state is
   * replaced.
   */
  var state: DateSliderViewData = DateSliderViewData(cells = listOf())

  var onSelected: (DateCellViewData) -> Unit = { }
  var onCellLongClick: (DateCellViewData) -> Unit = { }
  /**
   * Receives the date held by the show-more item and the index just after the selected cell.
   */
  var onLoadMore: (LocalDate, Int) -> Unit = { _, _ -> }

  init {
    // getDimension returns pixels as a float, and toInt truncates the fraction.
    val cellDimenPx = recyclerView.context.resources.getDimension(R.dimen.date_cell_size).toInt()
    val displayMetrics = recyclerView.context.resources.displayMetrics
    val longestSide = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
    // Example: longest side 1920 px and cell size 120 px gives 1920/2 = 960 (integer division),
    // then 960/120 = 8, plus 1 = 9 columns.
    visibleColumnCount = (ceil((longestSide / 2).toDouble()) / cellDimenPx.toFloat()).toInt() + 1
  }

  /**
   * The total number of items in this adapter.
   */
  override fun getItemCount(): Int {
    // When hasTrailingCell is set, the show-more item follows every date as the last position.
    return state.cells.size + if (state.hasTrailingCell) 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    val type = getViewTypeAt(position)
    return type.ordinal
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast throws ClassCastException unless every holder created below is a DateViewHolder.
    val dateViewHolder = holder as DateViewHolder
    val itemType = getViewTypeAt(position)
    when (itemType) {
      ViewType.DATE -> {
        // Only the last position can be the trailing item, so any DATE position is a valid index
        // into cells.
        val dateItem = state.cells[position]
        val cellHolder = dateViewHolder as DateCellHolder
        val cellView = cellHolder.dateCell
        cellView.dateItem = dateItem
        val navDate = dateItem.date

        // Weekend background
        if (dateItem.isWeekend) {
          // Both branches set a background because recycled views keep whatever the previous
          // binding set.
          cellView.setBackgroundResource(R.drawable.date_cell_background_weekend)
        } else {
          cellView.setBackgroundResource(R.drawable.date_cell_background)
        }

        val navItem = "DAY_" + navDate.dayOfMonth
        cellView.dayOfWeekLabel.text =
          navDate.dayOfWeek().getAsText(null)
        cellView.dayNumberLabel.text = navDate.dayOfMonth.toString()
        cellView.monthLabel.text =
          navDate.monthOfYear().getAsText(null)
        // A cell that is not loaded is disabled together with its three labels.
        cellView.isEnabled = dateItem.isLoaded
        cellView.dayOfWeekLabel.isEnabled = dateItem.isLoaded
        cellView.dayNumberLabel.isEnabled = dateItem.isLoaded
        cellView.monthLabel.isEnabled = dateItem.isLoaded
        cellView.contentDescription = navItem

        // Load state indicator
        val syncState = dateItem.syncState
        // Loading shows a running spinner with the shim; Idle shows a stopped spinner with the
        // shim; Error hides the spinner and shows the shim and the error image; any other state
        // hides all of them. Each branch sets all four views because holders are recycled.
        if (syncState == FetchResult.LoadingState) {
          cellView.progressView.visibility = View.VISIBLE
          cellView.progressView.spinnerAnimator.start()
          cellView.progressShim.visibility = View.VISIBLE
          cellView.errorImage.visibility = View.GONE
        } else if (syncState == FetchResult.IdleState) {
          cellView.progressView.visibility = View.VISIBLE
          cellView.progressView.spinnerAnimator.end()
          cellView.progressShim.visibility = View.VISIBLE
          cellView.errorImage.visibility = View.GONE
        } else if (syncState is FetchResult.Error) {
          // Error state
          cellView.progressView.visibility = View.GONE
          cellView.progressView.spinnerAnimator.end()
          cellView.progressShim.visibility = View.VISIBLE
          cellView.errorImage.visibility = View.VISIBLE
        } else {
          cellView.progressView.visibility = View.GONE
          cellView.progressView.spinnerAnimator.end()
          cellView.progressShim.visibility = View.GONE
          cellView.errorImage.visibility = View.GONE
        }
        // The cell is marked activated only when its data equals the selected cell.
        cellHolder.dateCell.isActivated = (dateItem == state.selectedCell)
      }
      ViewType.SHOW_MORE_BUTTON -> {
        val showMoreHolder = dateViewHolder as ShowMoreViewHolder
        val selectedIndex = state.selectedDateIndex
        showMoreHolder.selectedItem = if (selectedIndex == -1) {
          null
        } else {
          // Example: with 5 cells and selectedDateIndex 3, the date comes from cells[4]. With 4
          // cells, getOrNull returns null and the item is hidden. No selection (-1) also hides it.
          state.cells.getOrNull(selectedIndex + 1)?.date
        }
        showMoreHolder.itemView.visibility =
          if (showMoreHolder.selectedItem == null) View.GONE else View.VISIBLE
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val type = ViewType.values()[viewType]
    return when (type) {
      ViewType.DATE -> {
        val dateCell = parent.inflate(R.layout.date_cell_layout) as DateCell
        // The adapter's properties are read at click time, so later reassignments of onSelected or
        // onCellLongClick still take effect.
        dateCell.onSelected = { onSelected(it) }
        dateCell.onLongClick = { onCellLongClick(it) }
        DateCellHolder(dateCell)
      }
      ViewType.SHOW_MORE_BUTTON -> {
        ShowMoreViewHolder(parent.inflate(R.layout.date_slider_show_more_button_layout)).apply {
          // The index is computed from the state current at click time, not at creation time.
          onShowMoreClick = { date -> onLoadMore(date, state.selectedDateIndex + 1) }
        }
      }
    }
  }

  /**
   * Returns the [ViewType] of the item at the given position..
   */
  fun getViewTypeAt(index: Int): ViewType {
    // itemCount already includes the trailing item. Example: 7 cells plus trailing gives itemCount
    // 8, and only index 7 is the button.
    return if (state.hasTrailingCell && index == itemCount - 1)
      ViewType.SHOW_MORE_BUTTON
    else
      ViewType.DATE
  }

  companion object {
    /**
     * Shared by every adapter. It stays 0 until one is built, and each later construction
     * overwrites it.
     */
    var visibleColumnCount: Int = 0
  }

}
