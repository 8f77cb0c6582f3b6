package unnamed

import io.reactivex.functions.Function
import nz.co.qualatix.event.network.EventListResponse

/**
 * Handle the outcome of a CallObject
 */
class EventListMapper(private val call: EventSyncController.CallObject) : Function<RequestOutcome<EventListResponse>, Pair<List<EventEntity>, EventSyncController.CallObject>> {

    /**
     * Pairs the day's events with its CallObject so downstream code knows which call produced them.
     * An error outcome is thrown, so the sync's error handling marks the day as failed. Times are
     * stored in seconds; an event's channel is its channel number in the three-digit form of the
     * Channels table's ids (ChannelGroupsSource).
     */
    override fun apply(eventListOutcome: RequestOutcome<EventListResponse>): Pair<List<EventEntity>, EventSyncController.CallObject> {
        eventListOutcome.error?.let { throw it.createWithTrimmedStack("Events download failed for ${call.dayPeriod}") }
        val events = eventListOutcome.response!!.events!!.map {
            EventEntity(it.id!!, "%03d".format(it.channelNumber), it.start / 1000, it.end / 1000, it.title,
                    it.synopsis, it.genres?.firstOrNull(), it.rating, it.seriesId)
        }
        return Pair(events, call)
    }

}
