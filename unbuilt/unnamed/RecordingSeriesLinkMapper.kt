/*
 * Turns a reader, passed untyped through invoke, into a RecordingSeriesLink built from the first
 * two entries of RecordingSeriesLink.FIELDS, read in index order.
 */
package unnamed

object RecordingSeriesLinkMapper : LambdaBase(1), UnaryFunction<Any?, Any?> {
    /**
     * Both fields are required: a null from either read throws through !!.
     */
    private fun read(reader: ResponseReader): ChannelsAndSlotsQuery.RecordingSeriesLink {
        return ChannelsAndSlotsQuery.RecordingSeriesLink(
            reader.readString(ChannelsAndSlotsQuery.RecordingSeriesLink.FIELDS[0])!!,
            reader.readCustomType(ChannelsAndSlotsQuery.RecordingSeriesLink.FIELDS[1] as ResponseField.CustomTypeField)!! as String
        )
    }

    override fun invoke(reader: Any?): Any? {
        // An argument that is not a ResponseReader throws ClassCastException here, before any
        // field is read.
        return read(reader as ResponseReader)
    }
}
