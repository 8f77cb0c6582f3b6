/*
 * Views an Iterable as a Sequence; each iterator call asks the Iterable afresh.
 */
package unnamed

class IterableSequence<T : Any>(private val iterable: Iterable<T?>) : Sequence<T?> {
    override fun iterator() = iterable.iterator()
}
