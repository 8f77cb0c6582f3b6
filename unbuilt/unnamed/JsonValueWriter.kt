/*
 * Writes any value to a JsonWriter, recursing into nested values. Maps become objects keyed by
 * each key's toString and lists become arrays. Booleans and numbers are written as JSON values,
 * null as JSON null, and anything else as its toString string.
 */
package unnamed

import java.io.IOException

object JsonValueWriter {
    @JvmStatic
    @Throws(IOException::class)
    fun writeValue(value: Any?, jsonWriter: JsonWriter) {
        when (value) {
            null -> jsonWriter.nullValue()
            is Map<*, *> -> jsonWriter.beginObject().run {
                for ((mapKey, mapValue) in value) {
                    jsonWriter.name(mapKey.toString())
                    writeValue(mapValue, this)
                }
                endObject()
            }
            is List<*> -> jsonWriter.beginArray().run {
                for (elem in value) {
                    writeValue(elem, this)
                }
                endArray()
            }
            is Boolean -> jsonWriter.value(value)
            is Number -> jsonWriter.value(value)
            else -> jsonWriter.value(value.toString())
        }
    }
}
