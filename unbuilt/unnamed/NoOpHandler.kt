/*
 * A Drainable whose drain does nothing and which always reports zero available.
 */
package unnamed

object NoOpHandler : Drainable {
    override fun drain() = Unit
    override fun available() = 0
}
