package unnamed

/**
 * [Iterable] view over a [Sequence].
 *
 * @param iterable Delegate
 */
class DelegatingIterable<T>(val iterable: Sequence<T>) : Iterable<T> {
    /**
     * Each call iterates the sequence again, so a sequence that can be iterated only once may fail
     * on the second call.
     */
    override fun iterator(): Iterator<T> = iterable.iterator()
}
