package unnamed

/**
 * A version made of major, minor and patch components
 */
class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<AppVersion> {

    // Translate the digits into a single integer
    val code: Int = (major shl 16) + (minor shl 8) + patch

    /**
     * code is computed before this check runs, but an out-of-range version still throws here.
     */
    init {
        // Ensure that the given version components are in range
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
    }

    /**
     * Each part fits 8 bits, so codes stay below 2^24 and subtraction cannot overflow; 1.4.21
     * gives 65536 + 1024 + 21 = 66581.
     */
    override fun compareTo(other: AppVersion): Int {
        return code - other.code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal codes mean equal parts, since each part has its own 8 bits.
        return if (other !is AppVersion) false else code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val MINIMUM = AppVersion(1, 4, 21)
    }
}
