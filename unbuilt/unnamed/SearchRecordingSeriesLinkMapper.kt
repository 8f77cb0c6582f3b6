/*
 * Maps a reader to a RecordingSeriesLink. The typename and the custom value must be non-null and
 * the value a String, or it throws.
 */
package unnamed

internal object SearchRecordingSeriesLinkMapper : UnaryFunction<ResponseReader, SearchQuery.RecordingSeriesLink> {

    override fun invoke(reader: ResponseReader): SearchQuery.RecordingSeriesLink {
        val fields = SearchQuery.RecordingSeriesLink.FIELDS
        val typename = reader.readString(fields[0])!!
        val value = reader.readCustomType<Any?>(fields[1] as ResponseField.CustomTypeField)!! as String
        return SearchQuery.RecordingSeriesLink(typename, value)
    }
}
