/*
 * Holds loaded day periods with at most one per calendar date. A date-keyed map finds the entry to
 * replace or remove, while an insertion-ordered set drives equality, hashing and the sorted
 * output.
 */
package unnamed

import nz.co.qualatix.event.sync.DayPeriod
import org.joda.time.LocalDate

class GridDataDaysLoaded {
    /*
        Keyed by date so that at most one DayPeriod per day is kept
     */
    private val dayPeriodsByDate: HashMap<LocalDate, DayPeriod> = HashMap()
    private val dayPeriods: MutableSet<DayPeriod> = LinkedHashSet()

    fun addDayPeriod(dayPeriod: DayPeriod) {
        val date = dayPeriod.toLocalDate()
        if (dayPeriodsByDate.containsKey(date)) {
            // A new period for a date already held replaces the old one, so the old entry leaves
            // the set before the map is overwritten.
            dayPeriods.remove(dayPeriodsByDate[date])
        }
        dayPeriodsByDate[date] = dayPeriod
        dayPeriods.add(dayPeriod)
    }

    /**
     * Returns a new list in DayPeriod's natural order; the set's insertion order does not carry
     * over.
     */
    fun getDayPeriods(): List<DayPeriod> {
        return dayPeriods
            .sorted()
    }

    fun removeDayPeriod(dayPeriod: DayPeriod): Boolean {
        // Removal matches by date, so any period held for that date is removed; returns false when
        // no period is held for that date.
        return dayPeriodsByDate.remove(dayPeriod.toLocalDate())?.let {
            dayPeriods.remove(it)
        } ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GridDataDaysLoaded

        return dayPeriods == other.dayPeriods
    }

    override fun hashCode(): Int {
        return dayPeriods.hashCode()
    }

    override fun toString(): String {
        return "GridDataDaysLoaded(dayPeriods=${getDayPeriods()})"
    }
}
