/*
 * Exposes a version string with underscores replaced by plus signs.
 */
package unnamed

class SdkVersion {
    val version = "4.3.1_123".replace("_", "+")
}
