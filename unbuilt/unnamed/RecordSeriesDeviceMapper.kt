/*
 * Reads a RecordSeriesMutation.Device from an Apollo response reader in FIELDS order. It reads a
 * required typename string, then a required custom-scalar id read as a String, then an optional
 * nested object that NestedObjectParser parses.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object RecordSeriesDeviceMapper : (ResponseReader) -> RecordSeriesMutation.Device {
    override operator fun invoke(reader: ResponseReader): RecordSeriesMutation.Device {
        val fields = RecordSeriesMutation.Device.FIELDS
        val typename = reader.readString(fields[0])!!
        val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val asSkyDecoderBox = reader.readObject(fields[2], NestedObjectParser)
        return RecordSeriesMutation.Device(typename, id, asSkyDecoderBox)
    }

}
