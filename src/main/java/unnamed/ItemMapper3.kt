package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ItemMapper3 : (ResponseReader) -> ChannelsQuery.ChannelGroup {

    override fun invoke(responseReader2: ResponseReader): ChannelsQuery.ChannelGroup {
        val fields = ChannelsQuery.ChannelGroup.FIELDS
        val typename = responseReader2.readString(fields[0])!!
        val value = responseReader2.readString(fields[1])!!
        // The custom scalar must be non-null and a String, or the cast throws.
        val customValue = responseReader2.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)!! as String
        // A null channel list throws; an empty list is passed through.
        val channels = responseReader2.readList(fields[3]) { it.readObject(ChannelFieldMapper)!! }!!.map { it!! }
        return ChannelsQuery.ChannelGroup(typename, value, customValue, channels)
    }
}
