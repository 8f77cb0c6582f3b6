/*
 * Builds a channel from a response reader: a required string from the first field, plus optional
 * linear and app-promotion fragments read by their mappers.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseReader

object ChannelFieldMapper: (ResponseReader) -> ChannelsQuery.Channel {
  override fun invoke(reader: ResponseReader) = ChannelsQuery.Channel(reader.readString(ChannelsQuery.Channel.FIELDS[0])!!, reader.readFragment<ChannelsQuery.AsLinearChannel>(ChannelsQuery.Channel.FIELDS[1]) {
    LinearChannelMapper(it)
  }, reader.readFragment<ChannelsQuery.AsAppPromotionChannel>(ChannelsQuery.Channel.FIELDS[2]) {
    AppPromotionChannelMapper(it)
  })

}
