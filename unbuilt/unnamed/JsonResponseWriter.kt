/*
 * Writes named response fields to a JsonWriter, and a null value of any kind becomes an explicit
 * JSON null under its name. Nested objects are opened here and filled by a marshaller that writes
 * back through this same writer. Custom scalars are encoded by the adapter registered for their
 * type, then written according to the encoded kind.
 */
package unnamed

import java.io.IOException

class JsonResponseWriter(
    val jsonWriter: JsonWriter,
    val scalarTypeAdapters: ScalarTypeAdapters
) : FieldWriter {
    @Throws(IOException::class)
    override fun writeObject(fieldName: String, objectWriter: ObjectMarshaller?) {
        if (objectWriter == null) {
            jsonWriter.name(fieldName).nullValue()
            return
        }
        // The marshaller's nested writes land between this beginObject and the endObject below, so
        // the two calls must stay paired around it.
        jsonWriter.name(fieldName).beginObject()
        (objectWriter as DefaultObjectMarshaller).write(this)
        jsonWriter.endObject()
    }

    @Throws(IOException::class)
    override fun writeCustom(fieldName: String, scalarType: ScalarType, value: Any?) {
        if (value == null) {
            jsonWriter.name(fieldName).nullValue()
            return
        }
        // The adapter lookup happens only for non-null values. If the encoded value matches none
        // of the kinds below, neither the name nor a value is written.
        val fieldValue = scalarTypeAdapters.adapterFor(scalarType).encode(value)
        if (fieldValue is CustomValue.StringValue) {
            writeString(fieldName, fieldValue.value)
        } else if (fieldValue is CustomValue.BooleanValue) {
            writeBoolean(fieldName, fieldValue.value)
        } else if (fieldValue is CustomValue.NumberValue) {
            val number: Number? = fieldValue.value
            // A number kind can still carry a null number, and that is written as JSON null.
            if (number == null) {
                jsonWriter.name(fieldName).nullValue()
            } else {
                jsonWriter.name(fieldName).value(number)
            }
        } else if (fieldValue is CustomValue.MapValue) {
            // Maps and lists take the name first, and JsonValueWriter then writes the whole
            // structure as that name's value.
            val jsonValue = jsonWriter.name(fieldName)
            JsonValueWriter.writeValue(fieldValue.value, jsonValue)
        } else if (fieldValue is CustomValue.ListValue) {
            val jsonValue = jsonWriter.name(fieldName)
            JsonValueWriter.writeValue(fieldValue.value, jsonValue)
        }
    }

    @Throws(IOException::class)
    override fun writeString(fieldName: String, value: String?) {
        if (value == null) {
            jsonWriter.name(fieldName).nullValue()
        } else {
            jsonWriter.name(fieldName).value(value)
        }
    }

    @Throws(IOException::class)
    override fun writeBoolean(fieldName: String, value: Boolean?) {
        if (value == null) {
            jsonWriter.name(fieldName).nullValue()
        } else {
            jsonWriter.name(fieldName).value(value)
        }
    }

}
