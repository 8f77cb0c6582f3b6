/*
 * Holds one event as received; every field may be null except start and end, which default to 0.
 */
package nz.co.qualatix.event.network

import androidx.annotation.Keep

@Keep
data class EventResponse(
    var id: String? = null,
    var title: String? = null,
    var synopsis: String? = null,
    var genres: List<String>? = null,
    var channelNumber: Int? = null,
    var rating: String? = null,
    var seriesId: String? = null,
    var start: Long = 0,
    var end: Long = 0
)
