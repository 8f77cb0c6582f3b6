/*
 * Builds a ChannelsAndSlotsQuery.Slot from a ResponseReader, reading each field by its index in
 * RESPONSE_FIELDS, so every index must match that array's order. Fields forced with !! throw a
 * NullPointerException when absent, while program, channel and TA may stay null.
 */
package unnamed

object DataAdapter : (ResponseReader) -> ChannelsAndSlotsQuery.Slot
{
    override fun invoke(reader: ResponseReader): ChannelsAndSlotsQuery.Slot
    {
        val descriptor = ChannelsAndSlotsQuery.Slot.RESPONSE_FIELDS
        return ChannelsAndSlotsQuery.Slot(
            id = reader.readString(descriptor[0])!!,
            recordingId = reader.readCustomType<String>(descriptor[1] as ResponseField.CustomTypeField)!!,
            program = reader.readConditional(descriptor[2], ProgramCardAdapter),
            channel = reader.readConditional(descriptor[3], ChannelAdapter),
            startTime = reader.readCustomType<Any>(descriptor[4] as ResponseField.CustomTypeField)!!,
            endTime = reader.readCustomType<Any>(descriptor[5] as ResponseField.CustomTypeField)!!,
            progress = reader.readConditional(descriptor[6], ProgressAdapter)!!,
            TA = reader.readString(descriptor[7]))
    }
}
