/*
 * Yields each day from the start date to the end date inclusive; an end before the start yields
 * nothing.
 */
package unnamed

import org.joda.time.LocalDate

internal class LocalDateRangeIterator(start: LocalDate, internal val endInclusive: LocalDate) : Iterator<LocalDate> {
    private var current = start

    override fun hasNext(): Boolean {
        return current <= endInclusive
    }

    override fun next(): LocalDate {
        val res = current
        current = current.plusDays(1)
        return res
    }
}
