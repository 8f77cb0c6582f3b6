/*
 * Holds an update-required flag and a message as one value.
 */
package unnamed

data class VersionCheckResult(
        val updateRequired: Boolean,
        val message: String
)
