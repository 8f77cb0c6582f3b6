package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChannelsAndSlotsDataMapper : ResponseFieldMapper<ChannelsAndSlotsQuery.Data> {
  override fun map(responseReader: ResponseReader): ChannelsAndSlotsQuery.Data {
    // The `!!` throws if experience comes back null, since the field is declared non-null.
    val experience = responseReader.readObject<ChannelsAndSlotsQuery.Experience>(ChannelsAndSlotsQuery.Data.RESPONSE_FIELDS[0]) { ChannelsAndSlotsQuery.Experience(it) }!!

    return ChannelsAndSlotsQuery.Data(
      experience = experience
    )
  }
}
