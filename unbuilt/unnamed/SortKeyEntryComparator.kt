/*
 * Orders map entries by their SortKey keys, with null keys first, and any argument that is not a
 * map entry fails the cast.
 */
package unnamed

internal class SortKeyEntryComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return compareValues((first as MutableMap.MutableEntry<SortKey, *>).key, (second as MutableMap.MutableEntry<SortKey, *>).key)
    }
}
