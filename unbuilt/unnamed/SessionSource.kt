/*
 * Exposes a session and whether the source is currently active.
 */
package unnamed

interface SessionSource {
    fun isActive(): Boolean

    val session: Session
}
