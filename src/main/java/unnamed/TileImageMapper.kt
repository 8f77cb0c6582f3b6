/*
 * Builds a TileImage from a response reader, reading FIELDS in order: field 0 as a string and
 * field 1 as a custom type.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object TileImageMapper : (ResponseReader) -> ChannelsQuery.TileImage {
    override fun invoke(reader: ResponseReader): ChannelsQuery.TileImage {
        val fields = ChannelsQuery.TileImage.FIELDS
        // A null value for either field throws at its !! call.
        return ChannelsQuery.TileImage(
            reader.readString(fields[0])!!,
            reader.readCustomType<Any>(fields[1] as ResponseField.CustomTypeField)!!
        )
    }
}
