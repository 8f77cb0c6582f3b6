/*
 * Builds an AsPayPerViewEventProgram from a response reader, reading each value by its position in
 * that type's field list.
 */
package unnamed

internal object AsPayPerViewEventProgramMapper : (ResponseReader) -> ChannelsAndSlotsQuery.AsPayPerViewEventProgram {
    /**
     * The first three values use !!, so a null for any of them throws; sid comes from a
     * custom-type field cast to String, and description may be null.
     */
    override fun invoke(reader: ResponseReader): ChannelsAndSlotsQuery.AsPayPerViewEventProgram = ChannelsAndSlotsQuery.AsPayPerViewEventProgram(
            __typename = reader.readString(field = ChannelsAndSlotsQuery.AsPayPerViewEventProgram.fields[0])!!,
            id = reader.readString(field = ChannelsAndSlotsQuery.AsPayPerViewEventProgram.fields[1])!!,
            sid = reader.readCustomType(field = ChannelsAndSlotsQuery.AsPayPerViewEventProgram.fields[2] as ResponseField.CustomTypeField)!! as String,
            description = reader.readString(field = ChannelsAndSlotsQuery.AsPayPerViewEventProgram.fields[3])
    )
}
