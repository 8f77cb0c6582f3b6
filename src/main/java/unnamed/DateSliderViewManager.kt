package unnamed

import android.util.Log
import nz.co.qualatix.epggrid.dateslider.DateSliderLayoutManager
import org.joda.time.LocalDate

/**
 * Connects the date slider [adapter] and [layoutManager] to a [DateSliderViewModel] and passes
 * cell clicks on to the listeners of this manager.
 */
class DateSliderViewManager(val adapter: DateAdapter, val layoutManager: DateSliderLayoutManager, errorReporting: ProgressListener) {
    val viewModel = DateSliderViewModel(errorReporting)

    /**
     * The defaults are shared no-op callbacks, so clicks and long clicks can call the listeners
     * before any are assigned.
     */
    var dateSelectedListener: (LocalDate, Int) -> Unit = NoOpDateIntCallback.noOpDateIntSecond
    var eventClickListener: (LocalDate, NetworkError?) -> Unit = NoOpDateEventCallback.noOpDateEvent
    var loadMoreListener: (LocalDate, Int) -> Unit = NoOpDateIntCallback.noOpDateIntFirst

    init {
        // The adapter's cell long-click callback is sent on as an event click. It does not change the
        // selection.
        adapter.onSelected = DateClickHandler(DateClickHandler.Action.SELECT_CLICK, this)
        adapter.onCellLongClick = DateClickHandler(DateClickHandler.Action.EVENT_CLICK, this)
        adapter.onLoadMore = { date, index -> loadMoreListener(date, index) }
        // update the layout manager and the adapter whenever the view data changes
        viewModel
                .viewDataStream
                .distinctUntilChanged()
                .subscribe { newData ->
                    layoutManager.selectionState = newData
                    // The trailing cell flag goes to the layout manager with every emission, not
                    // only when the selection changes.
                    layoutManager.hasTrailingCell = newData.hasTrailingCell

                    val oldData = adapter.state
                    adapter.state = newData
                    adapter.notifyDataSetChanged()
                    // scroll to the selected cell when data first arrives or the selection changes
                    if (!newData.selectableCells.isEmpty()) {
                        val justLoadedData = oldData.selectableCells.isEmpty()
                        val selectionChanged = oldData.selectedCell != newData.selectedCell
                        if (justLoadedData || selectionChanged) {
                            val selectedIndex = adapter.state.selectedDateIndex
                            Logger.log(Log.VERBOSE, "DateSliderAdapter", "centerOnSelected selectedDateIndex=$selectedIndex smoothScroll=$selectionChanged")
                            if (selectionChanged) {
                                adapter.recyclerView.smoothScrollToPosition(selectedIndex)
                            } else { // data just loaded, jump without animation
                                adapter.recyclerView.scrollToPosition(selectedIndex)
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
    }


    fun moveSelection(dayIndex: Int) {
        val selectedIndex = viewModel.viewData.selectionIndex
        // Nothing happens when there is no selection, when dayIndex is -1, or when dayIndex is not below the
        // number of cells.
        if (selectedIndex == -1 || dayIndex == -1 || dayIndex >= viewModel.viewData.cells.size) {
            return
        }
        // dayIndex is the day's index among selectableCells, as the grid's scroll position gives it. A
        // target past the end is ignored.
        if (dayIndex < viewModel.viewData.selectableCells.size) {
            viewModel.selectCell(viewModel.viewData.selectableCells[dayIndex])
        }
    }

    /**
     * Updates the date range and the selection, reusing the download status of cells that are already known.
     */
    fun updateDateRange(startTime: LocalDate, endTime: LocalDate, showLoadMoreButton: Boolean?) {
        var correctedStartTime = startTime
        var correctedEndTime = endTime
        Logger.log(Log.DEBUG, "DateSliderViewManager", "updating date range to $startTime..$endTime showLoadMoreButton=$showLoadMoreButton")
        // A reversed range is reported to errorReporting and then shrunk to the single day
        // startTime. It does not throw.
        if (correctedStartTime > correctedEndTime) {
            viewModel.errorReporting.onError(IllegalArgumentException("startTime cannot be after endTime. startTime=$correctedStartTime, endTime=$correctedEndTime"))
            correctedEndTime = correctedStartTime
        }
        // pad the range by whole weeks on both sides
        val numWeeksPadding = viewModel.numWeeksPadding
        // With numWeeksPadding 1, a start of Monday the 10th becomes Monday the 3rd.
        correctedStartTime = if (numWeeksPadding == 0) correctedStartTime else correctedStartTime.minusWeeks(numWeeksPadding)
        val paddedEndTime = if (numWeeksPadding == 0) correctedEndTime else correctedEndTime.plusWeeks(numWeeksPadding)

        var date = correctedStartTime
        val newList = mutableListOf<DateCellViewData>()
        // The loop stops only when date equals this value exactly. That is always reached, because
        // the start is never after the end at this point.
        val endDateExclusive = paddedEndTime.plusDays(1)
        while (date != endDateExclusive) {
            // Padded days are out of range. For example, 10th to 12th with one week of padding
            // gives 17 cells from the 3rd to the 19th, and only the 10th, 11th and 12th are
            // inRange.
            val inRange = date >= startTime && date <= correctedEndTime
            val existingCell = viewModel.dateCells[date]
            // let's re-use the status and just update the inRange
            val existingDownloadStatus = existingCell?.status

            newList.add(DateCellViewData(date, inRange,
                    when (existingDownloadStatus) {
                        DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING -> FetchResult.LoadingState
                        DownloadStatus.DOWNLOADED -> FetchResult.IdleState
                        DownloadStatus.ERROR -> FetchResult.Error(existingCell!!.error)
                        else -> null
                    }))
            date = date.plusDays(1)
        }

        var newSelectedCell = viewModel.viewData.selectedCell
        // The selection is kept only if its date is still in the list and loaded. Otherwise the
        // first loaded cell is selected, or null if no cell is loaded.
        // A kept selection takes its day's new cell, whose status may have changed, so that it
        // still equals a cell of the list.
        newSelectedCell = newList.firstOrNull { it.isLoaded && it.date == newSelectedCell?.date }
        if (newSelectedCell == null) {
            newSelectedCell = newList.firstOrNull { it.isLoaded }
        }

        // A null showLoadMoreButton keeps the current trailing cell flag.
        val newShowAddFooterState = showLoadMoreButton ?: viewModel.viewData.hasTrailingCell
        val dateData = DateSliderViewData(newList, newSelectedCell, newShowAddFooterState)
        // Only a changed value is passed to setViewData.
        if (dateData != viewModel.viewData) {
            viewModel.viewData = dateData
        }
    }

}
