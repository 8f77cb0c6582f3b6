/*
 * Reads one DecoderNode by position in RESPONSE_FIELDS: a typename, a custom-typed string, an
 * optional string and a boolean.
 */
package unnamed

object DecoderNodeMapper : (ResponseReader) -> UserDataQuery.DecoderNode? {
    override fun invoke(reader: ResponseReader): UserDataQuery.DecoderNode {
        val fields = UserDataQuery.DecoderNode.RESPONSE_FIELDS
        // The !! calls throw NullPointerException if the typename, custom value or boolean is
        // absent. Only the third field may be null.
        val typename = reader.readString(fields[0])!!
        val customValue = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val optionalValue = reader.readString(fields[2])
        val flag = reader.readBoolean(fields[3])!!
        return UserDataQuery.DecoderNode(typename, customValue, optionalValue, flag)
    }
}
