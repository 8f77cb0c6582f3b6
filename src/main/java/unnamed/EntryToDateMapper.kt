/*
 * Takes an entry's local date from its value's day period, not from its key; a null value throws.
 */
package unnamed

import org.joda.time.LocalDate

object EntryToDateMapper : (Map.Entry<LocalDate, DaySyncInfo?>) -> LocalDate {
    private fun map(entry: Map.Entry<LocalDate, DaySyncInfo?>): LocalDate {
        return entry.value!!.dayPeriod.toLocalDate()
    }

    override fun invoke(entry: Map.Entry<LocalDate, DaySyncInfo?>): LocalDate {
        return map(entry)
    }
}
