/*
 * Wraps a string; toString returns that value unchanged.
 */
package unnamed

class Token(val value: String) {
    override fun toString() = value
}
