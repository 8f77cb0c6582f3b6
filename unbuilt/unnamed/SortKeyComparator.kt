/*
 * Orders items by their WidgetItem order; any element that is not a WidgetItem throws
 * ClassCastException.
 */
package unnamed

internal class SortKeyComparator<T> : Comparator<T> {

    override fun compare(drawerItem1: T, drawerItem2: T): Int {
        val item1 = drawerItem1 as WidgetItem
        val item2 = drawerItem2 as WidgetItem
        return compareValues(item1.order, item2.order)
    }
}
