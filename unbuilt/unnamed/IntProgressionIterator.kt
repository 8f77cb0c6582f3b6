/*
 * Iterates ints from start by step and stops after returning the value equal to end.
 */
package unnamed

class IntProgressionIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    var more: Boolean
    var next: Int

    init {
        more = if (step > 0) {
            start <= end
        } else {
            start >= end
        }
        next = if (more) start else end
    }

    override fun hasNext(): Boolean =
        more

    override fun nextInt(): Int {
        val value = next
        // Example: start 1, end 5, step 2 yields 1, 3 and 5, then throws.
        if (value == end) {
            if (more)
                more = false
            else
                throw NoSuchElementException()
        } else {
            next += step
        }
        return value
    }
}
