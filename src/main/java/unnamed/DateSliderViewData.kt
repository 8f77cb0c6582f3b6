package unnamed

/**
 * What the date slider shows: the date cells (loaded days and the padding around them), the
 * selected cell and whether the "show more" cell follows the loaded days.
 */
data class DateSliderViewData(
    val cells: List<DateCellViewData> = emptyList(),
    val selectedCell: DateCellViewData? = null,
    val hasTrailingCell: Boolean = false
) {
    /** The cells of loaded days, the only ones that can be selected. */
    val selectableCells: List<DateCellViewData> get() = cells.filter { it.isLoaded }

    /** Index of the selection among [selectableCells], -1 when nothing is selected. */
    val selectionIndex: Int get() = selectableCells.indexOf(selectedCell)

    /** Adapter position of the selected cell, -1 when nothing is selected. */
    val selectedDateIndex: Int get() = cells.indexOf(selectedCell)

    /** Position of the first loaded day, which the slider centres at scroll offset 0. */
    val startIndex: Int get() = maxOf(0, cells.indexOfFirst { it.isLoaded })

    /** Position of the last loaded day, -1 when no day is loaded. */
    val lastLoadedIndex: Int get() = cells.indexOfLast { it.isLoaded }
}
