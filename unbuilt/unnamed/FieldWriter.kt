/*
 * Declares writes of named fields: a string, a boolean, a nested object through a marshaller, and
 * a custom-typed value. Each write may throw IOException.
 */
package unnamed

import java.io.IOException

interface FieldWriter {
    @Throws(IOException::class)
    fun writeString(fieldName: String, value: String?)

    @Throws(IOException::class)
    fun writeBoolean(fieldName: String, value: Boolean?)

    @Throws(IOException::class)
    fun writeObject(fieldName: String, objectMarshaller: ObjectMarshaller)

    @Throws(IOException::class)
    fun writeCustom(fieldName: String, customType: CustomType, value: Any?)
}
