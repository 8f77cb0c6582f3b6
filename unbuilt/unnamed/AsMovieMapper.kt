/*
 * Builds a ChannelsAndSlotsQuery.AsMovie from an Apollo response reader by reading its FIELDS in
 * order: two required strings, a required custom scalar read as a String, an optional string, and
 * a required list whose items ListItemParser parses. A required value that is null throws at its
 * !!.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object AsMovieMapper : (ResponseReader) -> ChannelsAndSlotsQuery.AsMovie {
    override operator fun invoke(reader: ResponseReader): ChannelsAndSlotsQuery.AsMovie {
        val fields = ChannelsAndSlotsQuery.AsMovie.FIELDS
        val firstValue = reader.readString(fields[0])!!
        val secondValue = reader.readString(fields[1])!!
        val customValue = reader.readCustomType<String>(fields[2] as ResponseField.CustomTypeField)!!
        val optionalValue = reader.readString(fields[3])
        val items = reader.readList(fields[4], ListItemParser)!!.map { it!! }
        return ChannelsAndSlotsQuery.AsMovie(firstValue, secondValue, customValue, optionalValue, items)
    }

}
