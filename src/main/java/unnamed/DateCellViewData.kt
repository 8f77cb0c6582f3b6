/*
 * Holds one calendar date's load and sync state for display, and computes a weekend flag once at
 * construction. Equality, hash and string form cover date, isLoaded and syncState, but not
 * isWeekend, which follows from the date.
 */
package unnamed

import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

class DateCellViewData(localDate: LocalDate, isLoaded: Boolean, syncState: FetchResult?) {

    val date: LocalDate
    val isLoaded: Boolean
    val syncState: FetchResult?
    val isWeekend: Boolean

    init {
        this.date = localDate
        this.isLoaded = isLoaded
        this.syncState = syncState

        // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, so a Saturday gives 6 and true.
        isWeekend = localDate.dayOfWeek == DateTimeConstants.SATURDAY || localDate.dayOfWeek == DateTimeConstants.SUNDAY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateCellViewData) return false

        return date == other.date
                && isLoaded == other.isLoaded
                && syncState == other.syncState
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + (if (isLoaded) 1 else 0)
        // A null sync state contributes 0.
        result = 31 * result + (syncState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DateCellViewData(" +
                "localDate=" + date +
                ", isLoaded=" + isLoaded +
                ", syncState=" + syncState +
                ")"
    }
}
