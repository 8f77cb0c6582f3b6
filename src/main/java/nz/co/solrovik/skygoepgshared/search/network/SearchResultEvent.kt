/*
 * Network model for one search hit: an event's channel, start and end, its descriptive fields and
 * optional related events.
 */
package nz.co.solrovik.skygoepgshared.search.network

import androidx.annotation.Keep
import unnamed.NetworkModel

/**
 * Because genres is an array, the generated equals and hashCode compare it by reference, not by
 * content.
 */
@Keep
data class SearchResultEvent(var id: String,
                             var title: String,
                             var synopsis: String?,
                             var channelNumber: Int,
                             var start: Long,
                             var end: Long,
                             var rating: String?,
                             var seriesId: String?,
                             var genres: Array<String>?,
                             var relatedEvents: List<SearchResultEvent>?): NetworkModel
