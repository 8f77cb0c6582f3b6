/*
 * Orders values by selector's key through compareValues, which puts null keys first.
 */
package unnamed

class SelectorComparator<T>(
    val selector: Function1<T, Comparable<*>?>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(selector(a), selector(b))
    }
}
