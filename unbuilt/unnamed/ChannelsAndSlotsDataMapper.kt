package unnamed

class ChannelsAndSlotsDataMapper : ValueParser<ChannelsAndSlotsQuery.Data> {
  override fun read(responseReader: ResponseReader2): ChannelsAndSlotsQuery.Data {
    // The cast fails for any reader that is not a RealResponseReader. The `!!` throws if
    // experience comes back null, since the field is declared non-null.
    val experience = (responseReader as RealResponseReader).readObject<ChannelsAndSlotsQuery.Experience>(ChannelsAndSlotsQuery.Data.RESPONSE_FIELDS[0], ExperienceReader)!!

    return ChannelsAndSlotsQuery.Data(
      experience = experience
    )
  }
}
