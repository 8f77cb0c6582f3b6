/*
 * Builds list item models for search results from two kinds of input. Groups become headers whose
 * children come from createItems over the group's events. Events become event items, enriched with
 * channel data and with reminder and recording state taken from the SearchResultsListAdapter
 * subclass. Any other item type throws.
 */
package unnamed

import nz.co.solrovik.skygoepgshared.R
import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

abstract class SearchResultsAdapter : DiffRecyclerAdapter<Any>(ItemDiffCallback()) {
    val headerLayout: Int = R.layout.item_search_result_header
    val eventLayout: Int = R.layout.item_search_result_event

    override fun createItemModel(item: Any, selected: Boolean): ViewItem {
        return when (item) {
            is SearchResultEvent -> {
                // Throws ClassCastException unless this adapter is a SearchResultsListAdapter.
                val adapter = this as SearchResultsListAdapter
                // Channel numbers are left-padded with zeros to three digits to form the key into
                // the channels map, so 7 becomes "007", while 1234 stays "1234".
                val fixedNumber = item.channelNumber.toString().padStart(3, '0')
                val channel = adapter.channels[fixedNumber]
                // Start and end are divided by 1000 before use, so 1500000 becomes 1500. When no
                // channel is found, the name and logo are null and both channel flags are false.
                val event = BasicEvent(
                    item.id,
                    fixedNumber,
                    item.title,
                    item.start / 1000,
                    item.end / 1000,
                    item.seriesId,
                    item.synopsis,
                    item.genres?.get(0),
                    item.rating,
                    channel?.item?.name,
                    channel?.item?.logoUrl,
                    channel?.item?.skyGoChannel == 1,
                    channel?.isActive ?: false
                )
                // Reminder and recording flags are set only when the event's sourceId is present
                // in the adapter's collections. Otherwise they keep whatever BasicEvent starts
                // with.
                if (adapter.reminders.contains(event.sourceId)) {
                    event.reminderSet = true
                }
                if (adapter.recordings.contains(event.sourceId)) {
                    event.recordingScheduled = true
                }
                // Related events become nested items built with the flag true, while group events
                // at the header below use false.
                val list = adapter.createItems(item.relatedEvents, true)
                SearchEventItem(event, channel, selected, list, CellSelectionHandler(adapter), false)
            }
            is SearchResultGroup -> {
                // The header id prefixes the category with two underscores, so "Movies" gives the
                // id "__Movies". The category also serves as the header title.
                SearchHeaderItem("__${item.category}", item.category, this.createItems(item.events, false), true)
            }
            else -> throw RuntimeException("Unknown list item type: ${item.javaClass}")
        }
    }
}
