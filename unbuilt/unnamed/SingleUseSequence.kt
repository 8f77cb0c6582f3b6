/*
 * Wraps a sequence so its iterator can be taken only once.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence that can be consumed only once.
 */
internal class SingleUseSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet lets exactly one caller take the sequence, even across threads; later calls
        // throw.
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
