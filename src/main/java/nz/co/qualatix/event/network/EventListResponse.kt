/*
 * Holds a decoded list of events; events stays null when absent.
 */
package nz.co.qualatix.event.network

import androidx.annotation.Keep

@Keep
data class EventListResponse(
    var events: List<EventResponse>? = null
) {
  companion object
}
