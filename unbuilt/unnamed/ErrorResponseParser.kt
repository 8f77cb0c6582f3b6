package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ErrorResponseParser : (ResponseReader) -> RecordSeriesMutation.Device {
    override operator fun invoke(reader: ResponseReader): RecordSeriesMutation.Device {
        val fields = RecordSeriesMutation.Device.FIELDS
        // Indices follow Device.FIELDS. Fields 0 and 1 are required and throw if missing, while
        // the nested object at 2 may be null.
        val firstValue = reader.readString(fields[0])!!
        val customValue = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val nestedObject = reader.readObject(fields[2], NestedObjectParser)
        return RecordSeriesMutation.Device(firstValue, customValue, nestedObject)
    }

}
