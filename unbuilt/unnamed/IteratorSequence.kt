/*
 * Adapts an iterator to a Sequence; each iterator() call returns that same instance.
 */
package unnamed

class IteratorSequence<out T>(private val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
