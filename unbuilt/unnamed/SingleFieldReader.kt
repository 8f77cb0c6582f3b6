/*
 * Reads one channel list item by delegating the nested object to ChannelItemReader and casting the
 * result to ChannelItem.
 */
package unnamed

internal object SingleFieldReader : (ResponseReader.ListItemReader) -> ChannelsAndSlotsQuery.ChannelItem {

    override fun invoke(reader: ResponseReader.ListItemReader): ChannelsAndSlotsQuery.ChannelItem =
        reader.readNested(ChannelItemReader) as ChannelsAndSlotsQuery.ChannelItem
}
