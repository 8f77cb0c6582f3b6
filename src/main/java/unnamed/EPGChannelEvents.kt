/*
 * Pairs a channel with its events and keeps a lookup of those events by sourceId.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap

data class EPGChannelEvents(val channel: ItemWrapper, val events: ArrayList<BasicEvent>) {
    /**
     * Built once at construction, so later changes to events are not reflected. If two events
     * share a sourceId, the later one wins.
     */
    val eventsById: HashMap<String, BasicEvent> = HashMap<String, BasicEvent>().apply {
        events.forEach {
            put(it.sourceId, it)
        }
    }
}
