/*
 * Counts the users of a loop and runs unconfined tasks from a growable ring buffer. useCount packs
 * two counters into one Long: a regular use adds 1 and an unconfined use adds 1 shl 32. A regular
 * use sets shutdownPending, so shutdown runs once the count falls to zero or below.
 * processNextEvent runs at most one queued task per call.
 */
package unnamed

abstract class EventLoop : CoroutineDispatcher() {
    var useCount = 0L
    var shutdownPending = false
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    open fun shutdown() {}

    /**
     * A single unconfined use reaches the threshold by itself.
     */
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= useDelta(true)

    fun useDelta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    /**
     * Example: one regular use and one unconfined use give 4294967297.
     */
    fun incrementUseCount(unconfined: Boolean) {
        useCount += useDelta(unconfined)
        if (!unconfined) shutdownPending = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useDelta(unconfined)
        // The loop returns early while any use remains.
        if (useCount > 0) return
        @Suppress("UNUSED_VARIABLE")
        val assertionsEnabled = Assertions.enabled
        if (shutdownPending) shutdown()
    }

    open val nextTime: Long
        get() {
            val queue = unconfinedQueue
            // 0 means a task is ready now, and Long.MAX_VALUE means nothing is queued.
            return if (queue != null && queue.head != queue.tail) 0L else Long.MAX_VALUE
        }

    open fun processNextEvent(): Long {
        // A task is run first. If none ran, the loop reports nothing pending.
        if (!nextUnconfinedEvent) return Long.MAX_VALUE
        return nextTime
    }

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        var queue = unconfinedQueue
        if (queue == null) {
            queue = ArrayQueue()
            unconfinedQueue = queue
        }
        // Append to the ring buffer and double it once the tail reaches the head
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps correctly only when the capacity is a power of two, and doubling keeps it
        // one.
        val newTail = (tail + 1) and (elements.size - 1)
        queue.tail = newTail
        val head = queue.head
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            // Copying head to end, then 0 to head, keeps FIFO order. Example: size 4 with head 2
            // moves slots 2,3,0,1 to positions 0 through 3, with head 0 and tail 4.
            elements.copyInto(newElements, destinationOffset = elements.size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    /** Runs the first queued unconfined task, if any. */
    val nextUnconfinedEvent: Boolean
        get() {
            val queue = unconfinedQueue ?: return false
            var task: DispatchedTask<*>? = null
            val head = queue.head
            if (head != queue.tail) {
                val elements = queue.elements
                val element = elements[head]
                // The slot is cleared so the array no longer keeps the finished task reachable.
                elements[head] = null
                queue.head = (head + 1) and (elements.size - 1)
                task = element as DispatchedTask<*>
            }
            if (task != null) {
                task.run()
                return true
            }
            return false
        }

    companion object {
        @JvmField
        val INITIAL_USE_COUNT = 0
    }
}
