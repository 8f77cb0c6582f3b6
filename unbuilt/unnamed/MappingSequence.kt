/*
 * Applies transformer lazily as elements are pulled. Each iterator() call restarts the source
 * sequence.
 */
package unnamed

class MappingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator = sequence.iterator()
            override fun hasNext() = iterator.hasNext()
            override fun next() = transformer(iterator.next())
        }
    }
}
