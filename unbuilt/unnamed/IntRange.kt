/*
 * An inclusive int range with step one. A range whose first exceeds last is empty, and all empty
 * ranges are equal with hash code -1.
 */
package unnamed

internal class IntRange constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    companion object {
        /**
         * 1..0 serves as the shared empty range.
         */
        val EMPTY: IntRange = IntRange(1, 0)
    }

    val start: Int
        get() = first

    /**
     * Example: IntRange(3, 1) equals EMPTY because both are empty.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange &&
            (
                this.isEmpty() &&
                    other.isEmpty() ||
                    this.first == other.first &&
                    this.last == other.last
            )

    override fun hashCode(): Int =
        if (this.isEmpty()) -1 else 31 * this.first + this.last

    override fun isEmpty(): Boolean =
        this.first > this.last

    override fun toString(): String =
        first.toString() + ".." + last
}
