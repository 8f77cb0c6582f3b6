/*
 * Builds a ChannelsQuery.ChannelGroup from an Apollo response reader by reading FIELDS in order:
 * type name, title, id and the channels, each read by ChannelFieldMapper.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ChannelGroupMapper : (ResponseReader) -> ChannelsQuery.ChannelGroup {

    override fun invoke(reader: ResponseReader): ChannelsQuery.ChannelGroup {
        val fields = ChannelsQuery.ChannelGroup.FIELDS
        val typename = reader.readString(fields[0])!!
        val title = reader.readString(fields[1])!!
        val id = reader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)!! as String
        // A null list or null channel throws NullPointerException, as any null field above does.
        val channels = reader.readList(fields[3]) { it.readObject(ChannelFieldMapper)!! }!!.map { it!! }
        return ChannelsQuery.ChannelGroup(typename, title, id, channels)
    }
}
