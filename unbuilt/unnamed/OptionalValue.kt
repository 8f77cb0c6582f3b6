/*
 * Pairs a value with a flag saying whether it is present, and compares instances by both fields.
 */
package unnamed

class OptionalValue<V>(
        val value: V,
        val present: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalValue<*>) return false
        if (value != other.value) return false
        if (present != other.present) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        // Uses the usual 31-multiplier combination, and a null value hashes as 0.
        result = 31 * result + present.hashCode()
        return result
    }
}
