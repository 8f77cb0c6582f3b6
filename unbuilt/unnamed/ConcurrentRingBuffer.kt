/*
 * A bounded array queue of non-null elements shared by threads. One atomically updated Long holds
 * all of its positions and flags: the head counter in bits 0–29, the tail counter in bits 30–59, a
 * frozen bit 60 and a closed bit 61. addLast reserves a slot by advancing tail, and
 * removeFirstOrNull takes one by advancing head. next freezes the buffer and copies pending items
 * into one of double capacity, linked through _next. A frozen buffer refuses both adds and
 * removals.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class ConcurrentRingBuffer<E : Any>(
        private val capacity: Int,
        private val singleProducer: Boolean,
) {
    private val mask = capacity - 1
    private val array = AtomicReferenceArray<Any?>(capacity)

    @JvmField
    @Volatile
    var _next: Any? = null

    @JvmField
    @Volatile
    var _state = 0L

    init {
        // The mask must fit inside the 30-bit counters.
        check(mask <= 0x3fff_ffff)
        // Capacity must be a power of two: 8 gives mask 7, so counter and mask is the slot index.
        check(capacity and mask == 0)
    }

    /**
     * The buffer is empty when the full head and tail counters are equal.
     */
    val isEmpty: Boolean get() = _state.let { state ->
        (state and 0x0000_0000_3FFF_FFFFL).toInt() == ((state and 0x0FFF_FFFF_C000_0000L) shr 30).toInt()
    }

    /**
     * Returns 0 when stored and 2 when closed. Returns 1 when frozen, full, or when the tail slot
     * is still occupied.
     */
    fun addLast(element: E): Int {
        while (true) {
            val state = _state
            if (state and 0x3000_0000_0000_0000L != 0L)
                return if (state and 0x2000_0000_0000_0000L != 0L) 2 else 1
            val head = ((state and 0x0000_0000_3fff_ffffL) shr 0).toInt()
            val tail = ((state and 0x0fff_ffff_c000_0000L) shr 30).toInt()
            // Full leaves two slots unused. With capacity 8, head 0 and tail 6, (8 and 7) equals
            // 0, so at most six elements are held.
            if ((tail + 2 and mask) == (head and mask))
                return 1
            if (!singleProducer && array[tail and mask] != null) {
                // In multi-producer mode, a non-null tail slot has not yet been cleared by a
                // remover. Buffers of 1024 or more that are at most half full spin instead of
                // reporting full.
                if (capacity >= 1024 && (tail - head and 0x3fff_ffff) <= (capacity shr 1)) continue
                return 1
            }
            val nextTail = tail + 1 and 0x3fff_ffff
            // Keeps the four flag bits and head, and replaces only the tail field.
            val updatedState = state and 0xf000_0000_3fff_ffffuL.toLong() or (nextTail.toLong() shl 30)
            if (stateUpdater.compareAndSet(this, state, updatedState)) {
                // The slot is written after the reservation, so readers can briefly see null
                // there.
                array[tail and mask] = element
                var buffer = this
                // A freeze between reservation and write may have copied an IndexMarker for this
                // tail. Each matching marker is overwritten along the chain.
                while (buffer._state and 0x1000_0000_0000_0000L != 0L) {
                    buffer = buffer.next()
                    val marker = buffer.array[tail and buffer.mask]
                    if (marker is IndexMarker && marker.index == tail)
                        buffer.array[tail and buffer.mask] = element
                    else break
                }
                return 0
            }
        }
    }

    /**
     * Returns true if closed now or earlier, and false if the buffer is already frozen.
     */
    fun close(): Boolean {
        while (true) {
            val state = _state
            when {
                state and 0x2000_0000_0000_0000L != 0L -> return true
                state and 0x1000_0000_0000_0000L != 0L -> return false
                stateUpdater.compareAndSet(this, state, state or 0x2000_0000_0000_0000L) -> return true
            }
        }
    }

    /**
     * Sets the frozen bit, then returns the successor, creating it if it is absent.
     */
    fun next(): ConcurrentRingBuffer<E> {
        while (true) {
            var state = _state
            if (state and 0x1000_0000_0000_0000L == 0L) {
                val newState = state or 0x1000_0000_0000_0000L
                if (!stateUpdater.compareAndSet(this, state, newState)) continue
                state = newState
            }
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val next = _next as ConcurrentRingBuffer<E>?
                if (next != null) return next
                // Doubles the capacity and copies each pending slot; slots not yet written become
                // an IndexMarker holding their counter.
                val newBuffer = ConcurrentRingBuffer<E>(capacity * 2, singleProducer)
                var head = ((state and 0x0000_0000_3FFF_FFFFL) shr 0).toInt()
                val tail = ((state and 0x0FFF_FFFF_C000_0000L) shr 30).toInt()
                while (head and mask != tail and mask) {
                    val element = array[head and mask]
                        ?: IndexMarker(head) // ensure that if element was not yet written, this buffer gets cancelled
                    newBuffer.array[head and newBuffer.mask] = element
                    head++
                }
                // Clears only the frozen bit, so the counters and the closed bit carry over.
                newBuffer._state = state and 0xefff_ffff_ffff_ffffuL.toLong()
                // Only one candidate wins the CAS; the loop then returns whichever buffer was
                // installed.
                nextUpdater.compareAndSet(this, null, newBuffer)
            }
        }
    }

    /**
     * Returns the element, or null when the buffer is empty or the head slot is not ready. Returns
     * REMOVE_FROZEN when frozen.
     */
    fun removeFirstOrNull(): Any? {
        var updatedState = 0L
        var element: Any? = null
        while (true) {
            val state = _state
            if (state and 0x1000_0000_0000_0000L != 0L) return REMOVE_FROZEN
            val head = ((state and 0x0000_0000_3FFF_FFFFL) shr 0).toInt()
            val tail = ((state and 0x0FFF_FFFF_C000_0000L) shr 30).toInt()
            if (tail and mask == head and mask) return null
            element = array[head and mask]
            if (element == null) {
                // Multi-producer mode spins until the reserved slot is written.
                if (singleProducer) return null
                continue
            }
            // A marker is a slot copied before it was written, so it is reported as not ready.
            if (element is IndexMarker) return null
            // Holds only the head field, which wraps: head 0x3fff_ffff becomes 0.
            updatedState = (head + 1 and 0x3fff_ffff).toLong() shl 0
            if (stateUpdater.compareAndSet(this, state, state and 0x0000_0000_3FFF_FFFFL.inv() or updatedState)) {
                array[head and mask] = null
                return element
            }
            // In single-producer mode, a failed CAS goes to the loop below. That loop applies the
            // same head to this buffer, or to its successors once frozen, and returns the element
            // already read.
            if (singleProducer) break
        }
        var buffer: ConcurrentRingBuffer<E>? = this
        while (true) {
            val state = buffer!!._state
            val head = ((state and 0x0000_0000_3FFF_FFFFL) shr 0).toInt()
            if (state and 0x1000_0000_0000_0000L != 0L) {
                buffer = buffer.next()
            } else {
                if (!stateUpdater.compareAndSet(buffer, state, state and 0x0000_0000_3FFF_FFFFL.inv() or updatedState)) continue
                buffer.array[head and buffer.mask] = null
                buffer = null
            }
            if (buffer == null) return element
        }
    }

    private class IndexMarker(@JvmField val index: Int)

    companion object {
        @JvmField
        val REMOVE_FROZEN = Symbol("REMOVE_FROZEN")

        private val stateUpdater = AtomicLongFieldUpdater.newUpdater(ConcurrentRingBuffer::class.java, "_state")
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentRingBuffer::class.java, Any::class.java, "_next")
    }
}
