/*
 * Reads a nested PrimaryGenre through PrimaryGenreObjectReader. The cast throws if another type
 * comes back.
 */
package unnamed

object PrimaryGenreReader : (ResponseReader.NestedReader) -> Any? {
    override fun invoke(reader: ResponseReader.NestedReader): ChannelsAndSlotsQuery.PrimaryGenre {
        return reader.readNested(PrimaryGenreObjectReader) as ChannelsAndSlotsQuery.PrimaryGenre
    }
}
