package unnamed

import org.joda.time.LocalDate

/**
 * Passes date cell clicks from the adapter on to the current listeners of [viewManager].
 */
class DateClickHandler(val action: Action, val viewManager: DateSliderViewManager) : (DateCellViewData) -> Unit {
    enum class Action {
        SELECT_CLICK, EVENT_CLICK
    }

    override fun invoke(cell: DateCellViewData) {
        when (action) {
            DateClickHandler.Action.SELECT_CLICK -> {
                // select the date, update the viewData before notifying the handler
                this.viewManager.viewModel.selectCell(cell)
                // The index is the position among all cells, not just the selectable ones. It is
                // -1 if the date is absent.
                viewManager.dateSelectedListener(cell.date, viewManager.viewModel.viewData.cells.indexOfFirst { it.date == cell.date })
            }
            DateClickHandler.Action.EVENT_CLICK -> {
                // An error is passed only for an ErrorState cell. Every other cell passes null.
                viewManager.eventClickListener(cell.date, (cell.syncState as? FetchResult.Error)?.networkError)
            }
        }
    }
}
