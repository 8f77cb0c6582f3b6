package unnamed

/**
 * Min-heap: slot 0 holds the lowest element, and each element records its owning heap and its own
 * slot in pos.
 */
internal open class PriorityHeap<T> where T : HeapElement, T : Comparable<in T> {
    private var items: Array<T?>? = null
    @Volatile
    private var size: Int = 0

    /**
     * Pushes the given element to the heap.
     */
    public fun push(element: T) {
        // the debug-assertions flag is read, its value is not used
        Assertions.ENABLED
        // Every pushed element must be a HeapNode.HeapNodeImpl, or this cast throws
        // ClassCastException.
        with(element as HeapNode.HeapNodeImpl) {
            heap = this@PriorityHeap
        }

        var array = items
        // The first push allocates 4 slots; when the array is full it doubles, so 4, 8, 16.
        if (array == null) {
            @Suppress("UNCHECKED_CAST")
            array = arrayOfNulls<HeapElement>(4) as Array<T?>
            items = array
        } else if (size >= array.size) {
            array = array.copyOf(size * 2)
            items = array
        }

        val pos = size
        size = pos + 1
        array[pos] = element
        // pos is set before siftUp because swap relies on it and keeps it in step.
        element.pos = pos
        siftUp(pos)
    }

    /**
     * Gets the current minimum element.
     *
     * Use with care: If an element's priority changes, this may no longer be the minimum element.
     */
    public fun peekMin(): T? {
        // Returns null before the first push and after the last removal, since vacated slots are
        // nulled.
        return items?.get(0)
    }

    /**
     * Removes the element at the given index and restores the heap order.
     */
    public fun removeAt(index: Int): T {
        // the debug-assertions flag is read, its value is not used
        Assertions.ENABLED
        val array = items!!
        size--
        if (index < size) {
            // The last element fills the gap; the removed element ends up at slot size, where it
            // is read below.
            swap(index, size)
            val parent = (index - 1) / 2
            // A moved element smaller than its parent can only rise; otherwise it can only sink.
            // For index 5 the parent is 2.
            if (index > 0 && array[index]!! < array[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                // sift the moved element down the heap
                var i = index
                while (true) {
                    // Children of i sit at 2i+1 and 2i+2; for i = 1 they are 3 and 4.
                    var child = 2 * i + 1
                    if (child >= size) break
                    val current = items!!
                    if (child + 1 < size && current[child + 1]!! < current[child]!!) child++
                    if (current[i]!! <= current[child]!!) break
                    swap(i, child)
                    i = child
                }
            }
        }
        // The removed element is unlinked and given pos -1, and its slot is cleared.
        val result = array[size]!!
        Assertions.ENABLED
        result.heap = null
        result.pos = -1
        array[size] = null
        return result
    }

    /**
     * Swap given elements.
     */
    private fun swap(a: Int, b: Int) {
        val array = items!!
        val aElement = array[b]!!
        val bElement = array[a]!!

        array[a] = aElement
        array[b] = bElement
        aElement.pos = a
        bElement.pos = b
    }

    /**
     * Sift the element at the given index up the heap.
     */
    private inline fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val array = items!!
            // Parent of slot i is (i-1)/2; for i = 6 it is 2.
            val parentIndex = (i - 1) / 2
            val parent = array[parentIndex]!!
            val current = array[i]!!
            // Stops when the parent is not greater, so equal elements are never swapped.
            if (parent.compareTo(current) > 0) {
                swap(i, parentIndex)
                i = parentIndex
            } else {
                break
            }
        }
    }
}
