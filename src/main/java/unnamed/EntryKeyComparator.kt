/*
 * Orders map entries by their LocalDate keys; compareValues puts null keys before any date.
 */
package unnamed

import org.joda.time.LocalDate

class EntryKeyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val entry1 = a as Map.Entry<*, *>
        val entry2 = b as Map.Entry<*, *>

        return compareValues(entry1.key as LocalDate?, entry2.key as LocalDate?)
    }
}
