/*
 * Builds a ChannelQuery.Channel from a ResponseReader, using the fields that Channel declares.
 */
package unnamed

object ChannelMapper : Lambda(1), UnaryFunction<ResponseReader, ChannelQuery.Channel> {
  override operator fun invoke(reader: ResponseReader): ChannelQuery.Channel {
    val fields: Array<ResponseField> = ChannelQuery.Channel.fields
    // Fields are read by position: index 0 is the service name and index 1 the channel number. A
    // null read throws.
    val serviceName = reader.readString(fields[0])!!
    val channelNumber = reader.readInt(fields[1])!!
    return ChannelQuery.Channel(serviceName, channelNumber)
  }
}
