/*
 * Builds a RecordingQuery.RecordSeriesLink from a ResponseReader. Field 0 is a required string,
 * and fields 1 and 2 are nested objects read by their own readers.
 */
package unnamed

object RecordAdapter : Lambda(1), UnaryFunction<ResponseReader, RecordingQuery.RecordSeriesLink> {
  override operator fun invoke(reader: ResponseReader): RecordingQuery.RecordSeriesLink {
    val fields: Array<ResponseField> = RecordingQuery.RecordSeriesLink.fields
    return RecordingQuery.RecordSeriesLink(reader.readString(fields[0])!!
      , reader.readObject(fields[1], AsSubscriptionNeededReader)
      , reader.readObject(fields[2], AsDeviceNotRecordCapableMapper))
  }
}
