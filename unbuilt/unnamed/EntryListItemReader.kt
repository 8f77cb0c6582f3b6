/*
 * Reads one list item as an object through EntryMapper and casts the result to a nullable Entry.
 */
package unnamed

object EntryListItemReader : (ResponseReader.ListItemReader) -> EntryResponse.Entry? {
    override fun invoke(reader: ResponseReader.ListItemReader): EntryResponse.Entry? {
        return reader.readObject(EntryMapper) as EntryResponse.Entry?
    }
}
