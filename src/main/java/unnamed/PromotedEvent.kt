package unnamed

import org.joda.time.DateTime

/**
 * A stored promotion (PromContent) joined with its event and channel; built by
 * [PromotionQuery.fromCursor], whose column order the constructor follows. Dates are in millis.
 */
class PromotedEvent(
    @JvmField val eventId: String,
    @JvmField val title: String?,
    @JvmField val synopsis: String?,
    @JvmField val tagline: String?,
    @JvmField val rating: String?,
    @JvmField val category: String?,
    @JvmField val season: Int,
    @JvmField val episode: Int,
    @JvmField val genres: String?,
    @JvmField val cast: String?,
    @JvmField val attribute: String?,
    @JvmField val imageUrl: String?,
    @JvmField val durationSecs: Long,
    @JvmField val releaseYear: String?,
    @JvmField val startDate: Long,
    @JvmField val endDate: Long,
    @JvmField val flightDate: Long,
    @JvmField val priority: String?,
    @JvmField val channelLogoUrl: String?,
    @JvmField val channel: String?
) {
    @JvmField
    val startTime: DateTime = DateTime(startDate)

    override fun toString(): String = "PromotedEvent(eventId=$eventId, title=$title, category=$category)"
}
