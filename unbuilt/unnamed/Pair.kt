/*
 * Holds two values in read-only fields, with equality and hash built from both components, so
 * pairs can serve as map keys or set members when their components can.
 */
package unnamed

import java.io.Serializable

internal class Pair<A, B>(val first: A, val second: B) : Serializable {
    override fun toString(): String =
        "($first, $second)"

    override fun equals(other: Any?): Boolean {
        // Components compare with ==, which accepts null, so (null, 1) equals (null, 1).
        return this === other ||
            other is Pair<*, *> &&
            this.first == other.first &&
            this.second == other.second
    }

    /**
     * A null component hashes as 0. For example, hashes 1 and 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result: Int =
            this@Pair.first?.hashCode() ?: 0
        result = 31 * result + (this@Pair.second?.hashCode() ?: 0)
        return result
    }
}
