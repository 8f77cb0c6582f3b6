/*
 * Comparator that swaps its arguments to invert natural order; reversing it gives NaturalOrder.
 */
package unnamed

/**
 * Reverses natural order: 1,2,3 becomes 3,2,1
 */
object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed() : Comparator<Comparable<Any>> = NaturalOrder
}
