/*
 * Builds a device-not-record-capable mutation result from a response reader. It reads field zero
 * as a string and field one as a conditional device; a null field throws.
 */
package unnamed

object AsDeviceNotRecordCapableMapper : LambdaBase(1), UnaryFunction<Any?, Any?> {
    private fun read(reader: ResponseReader): RecordSeriesMutation.AsDeviceNotRecordCapable {
        return RecordSeriesMutation.AsDeviceNotRecordCapable(
            reader.readString(RecordSeriesMutation.AsDeviceNotRecordCapable.FIELDS[0])!!,
            reader.readConditional(RecordSeriesMutation.AsDeviceNotRecordCapable.FIELDS[1], RecordSeriesDeviceMapper)!! as RecordSeriesMutation.Device
        )
    }

    override fun invoke(reader: Any?): Any? {
        return read(reader as ResponseReader)
    }
}
