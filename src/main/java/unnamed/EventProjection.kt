/*
 * Builds the column projections for event queries and turns the current Cursor row into a
 * BasicEvent by fixed column positions. The two enums list the columns in projection order, and
 * each column's index is its position in the array built at init. So the query must use
 * eventColumns for readEvent, or eventDetailColumns for readEventDetail, or the indexes point at
 * the wrong columns. Reordering enum constants changes the projection and the indexes together.
 */
package unnamed

import android.database.Cursor

object EventProjection {

    @JvmField
    val eventColumns: Array<String>
    @JvmField
    val eventDetailColumns: Array<String>

    init {
        eventColumns = EventColumn.values().map({ it.field }).toTypedArray()
        val detailColumns = DetailColumn.values().map({ it.field }).toTypedArray()
        // Event columns come first, which is what DetailColumn's offset assumes; with six event
        // columns, SYNOPSIS sits at index 6.
        eventDetailColumns = eventColumns + detailColumns
    }

    @JvmStatic
    fun readEvent(query: Cursor): BasicEvent {
        // The channel value is passed twice, and the detail arguments are null or false because
        // this projection has no detail columns.
        val channel = query.getString(EventColumn.CHANNEL.index)
        return BasicEvent(
                query.getString(EventColumn.ID.index),
                channel,
                query.getString(EventColumn.TITLE.index),
                query.getLong(EventColumn.START.index),
                query.getLong(EventColumn.END.index),
                null, null, null, null, null,
                channel,
                false,
                false
        )
    }

    @JvmStatic
    fun readEventDetail(query: Cursor): BasicEvent {
        val channel = query.getString(EventColumn.CHANNEL.index)
        return BasicEvent(
                query.getString(EventColumn.ID.index),
                channel,
                query.getString(EventColumn.TITLE.index),
                query.getLong(EventColumn.START.index),
                query.getLong(EventColumn.END.index),
                null,
                query.getString(DetailColumn.SYNOPSIS.index),
                query.getString(DetailColumn.GENRE.index),
                query.getString(DetailColumn.RATING.index),
                null,
                channel,
                query.getInt(DetailColumn.CHANNEL_SKYGO.index) != 0,
                query.getInt(DetailColumn.CHANNEL_RECORDABLE.index) != 0
        )
    }

    internal enum class EventColumn(val field: String) {
        ID("Events.eventid"),
        CHANNEL("eventchannel"),
        TITLE("eventtitle"),
        START("eventstart"),
        END("eventend"),
        SERIES_ID("eventseriesid");

        /**
         * The index equals the declaration position, matching the order that values() gives when
         * eventColumns is built.
         */
        val index = ordinal
    }

    internal enum class DetailColumn(val field: String) {
        SYNOPSIS("eventsynopsis"),
        GENRE("eventgenre"),
        RATING("eventrating"),
        CHANNEL_LOGO("Channels.channellogourl"),
        CHANNEL_NAME("Channels.channelname"),
        CHANNEL_RECORDABLE("recordable"),
        CHANNEL_SKYGO("skygochannel");

        // Detail columns follow the event columns in the projection
        val index = ordinal + EventColumn.values().size
    }
}
