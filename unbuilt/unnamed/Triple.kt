/*
 * Serializable value holding three covariant fields, with field-by-field equality and a combined
 * hash.
 */
package unnamed

import java.io.Serializable

class Triple<out A, out B, out C> constructor(val first: A, val second: B, val third: C) : Serializable {

    override fun toString(): String {
        return "($first, $second, $third)"
    }

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once; otherwise only another Triple whose three fields are
        // all equal by == matches.
        if (this !== other) {
            if (other is Triple<*, *, *>) {
                if (first == other.first && second == other.second && third == other.third) {
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Null fields count as 0; for example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        var result: Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
        return result * 31 + (third?.hashCode() ?: 0)
    }


}
