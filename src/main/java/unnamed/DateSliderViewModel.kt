/*
 * Holds the date slider's view data and publishes each change. Reads and writes of viewData go
 * through a private observable-property delegate. Its afterChange hook pushes each new value into
 * a behavior subject, exposed read-only as viewDataStream. selectCell replaces the selection only
 * with a new cell whose date is among the current cells.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.LocalDate
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DateSliderViewModel constructor(val errorReporting: ProgressListener) {
    private val viewDataDelegate: DateSliderViewModel.ViewDataDelegate = run {
        val defaultViewData = DateSliderViewData()
        DateSliderViewModel.ViewDataDelegate(defaultViewData, defaultViewData, this)
    }
    var viewData: DateSliderViewData
        get() = viewDataDelegate.getValue(this, ::viewData)
        set(value) =
            viewDataDelegate.setValue(this, ::viewData, value)

    /**
     * Must be declared after the delegate, because reading viewData here needs it. New subscribers
     * get the latest view data at once.
     */
    private val viewDataSubject: BehaviorSubject<DateSliderViewData> =
        BehaviorSubject.createDefault(viewData)
    val viewDataStream: Observable<DateSliderViewData> =
        viewDataSubject.hide()
    var dateCells: Map<LocalDate, DaySyncInfo> = emptyMap()
    val numWeeksPadding: Int = 2

    fun selectCell(cellViewData: DateCellViewData) {
        // Example: picking the cell that is already selected, or a cell dated outside
        // viewData.cells, leaves the view data and the stream unchanged.
        if (viewData.selectedCell != cellViewData &&
            viewData.cells.firstOrNull { it.date == cellViewData.date } != null
        ) {
            viewData = viewData.copy(selectedCell = cellViewData)
        }
    }

    private class ViewDataDelegate constructor(
        private val initial: DateSliderViewData,
        initialValue: DateSliderViewData,
        private val owner: DateSliderViewModel
    ) : ObservableProperty<DateSliderViewData>(initialValue) {
        // Each new value goes out on the view data stream.
        override fun afterChange(property: KProperty<*>, oldValue: DateSliderViewData, newValue: DateSliderViewData) {
            owner.viewDataSubject.onNext(newValue)
        }
    }
}
