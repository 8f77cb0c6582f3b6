/*
 * Reads a slim channel by field position: id, epgSrcChannel and displayName.
 */
package unnamed

object TvGuideChannelSlimMapper : (ResponseReader) -> ChannelQuery.TvGuideChannelSlim {

  override fun invoke(reader: ResponseReader): ChannelQuery.TvGuideChannelSlim {
    val fields = ChannelQuery.TvGuideChannelSlim.RESPONSE_FIELDS
    val id = reader.readString(fields[0])!!
    // The second field must be a CustomTypeField, since the value is read as a custom scalar. Any
    // null among the three fields makes !! throw.
    val epgSrcChannel = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val displayName = reader.readString(fields[2])!!
    return ChannelQuery.TvGuideChannelSlim(id, epgSrcChannel, displayName)
  }

}
