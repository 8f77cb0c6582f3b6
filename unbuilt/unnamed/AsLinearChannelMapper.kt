/*
 * Builds an AsLinearChannel from a ResponseReader by reading FIELDS in order: type name, record id
 * as a custom type, channel number, then the slot list through SlotReader.
 */
package unnamed

object AsLinearChannelMapper : (ResponseReader) -> ChannelsAndSlotsQuery.AsLinearChannel {
        override fun invoke(reader: ResponseReader): ChannelsAndSlotsQuery.AsLinearChannel {
            // Field positions must match the constructor arguments, and a null read throws through
            // !!.
            return ChannelsAndSlotsQuery.AsLinearChannel.FIELDS.let { responseFields ->
                ChannelsAndSlotsQuery.AsLinearChannel(
                    __typename = reader.readString(responseFields[0])!!,
                    recordId = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                    channelNumber = reader.readInt(responseFields[2])!!,
                    currentSlot2 = reader.readList(responseFields[3], SlotReader)!!
                )
            }
        }
    }
