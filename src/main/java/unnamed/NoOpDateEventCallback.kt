/*
 * Event-click listener that does nothing, used as a default through one shared companion instance.
 */
package unnamed

import org.joda.time.LocalDate

class NoOpDateEventCallback : (LocalDate, NetworkError?) -> Unit {
    companion object {
        val noOpDateEvent = NoOpDateEventCallback()
    }

    override fun invoke(date: LocalDate, error: NetworkError?) {}
}
