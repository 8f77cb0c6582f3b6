/*
 * Reads a nested Subscription through SubscriptionObjectReader. The cast throws if another type
 * comes back.
 */
package unnamed

object SubscriptionReader : (ResponseReader.NestedReader) -> Any? {
    override fun invoke(reader: ResponseReader.NestedReader): RecordSeriesMutation.Subscription {
        return reader.readNested(SubscriptionObjectReader) as RecordSeriesMutation.Subscription
    }
}
