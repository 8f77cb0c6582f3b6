package unnamed

import android.database.Cursor
import unnamed.PromotionQuery.PromotionFields.*

/**
 *  PromotionQuery
 *  Columns that an SQLite query *must match* in order to be built into a 'Promoted event' object.
 *  The 'PromotionFields' enum should directly correlate with this list as well as the PromotedEvent class
 */
object PromotionQuery {
    /**
     * Tables joined by the promotion query
     */
    const val baseQuery =
            """PromContent
   JOIN Events ON PromContent.eventId = Events.eventid
   JOIN Channels ON Channels.channelid = eventchannel"""

    /**
     * Query columns; each column's cursor index is its ordinal
     */
    enum class PromotionFields(val field: String) {
        // Unique identifer
        ID("PromContent.eventId"),

        // Promo basic information
        TITLE("title"),
        SYNOPSIS("synopsis"),
        TAGLINE("tagline"),
        RATING("rating"),
        CATEGORY("category"),
        SEASON("season"),
        EPISODE("episode"),
        GENRES("genres"),
        /**
         * CAST is an SQL keyword, so the column name is double-quoted to be read as an identifier,
         * not as a CAST expression.
         */
        CAST("\"cast\""),
        ATTRIBUTE("attribute"),

        // Media information
        IMAGE_URL("imageUrl"),

        // Event information
        DURATION("duration"),
        /**
         * Read as a String in fromCursor, not as a number.
         */
        RELEASE_YEAR("releaseYear"),

        // Promo dates
        START_DATE("startDate"),
        END_DATE("endDate"),
        FLIGHT_DATE("flightDate"),

        PRIORITY("priority"),

        // Channel information (from Channels table)
        CHANNEL_LOGO_URL("Channels.channellogourl"),
        CHANNEL_NAME("Channels.channelname");

        /**
         * Index is the ordinal, so entry order must match the order of selected columns.
         * columnNames keeps the two aligned, but reordering or inserting an entry changes which
         * cursor column each getter in fromCursor reads.
         */
        val index = this.ordinal
    }

    /**
     * Column names of the promotion query, in [PromotionFields] order
     */
    @JvmField
    val columnNames = PromotionFields.values().map { field -> field.field }.toTypedArray()

    /**
     * Creates a promoted event object using the Promotion Query fields
     */
    @JvmStatic
    fun fromCursor(query: Cursor) = PromotedEvent(
            query.getString(ID.index),
            query.getString(TITLE.index),
            query.getString(SYNOPSIS.index),
            query.getString(TAGLINE.index),
            query.getString(RATING.index),
            query.getString(CATEGORY.index),
            query.getInt(SEASON.index),
            query.getInt(EPISODE.index),
            query.getString(GENRES.index),
            query.getString(CAST.index),
            query.getString(ATTRIBUTE.index),
            query.getString(IMAGE_URL.index),
            query.getLong(DURATION.index),
            query.getString(RELEASE_YEAR.index),
            query.getLong(START_DATE.index),
            query.getLong(END_DATE.index),
            query.getLong(FLIGHT_DATE.index),
            query.getString(PRIORITY.index),
            query.getString(CHANNEL_LOGO_URL.index),
            query.getString(CHANNEL_NAME.index)
    )
}
