/*
 * Reads a search event's required string and genre list; a null list or item fails.
 */
package unnamed

object SearchEventMapper: (ResponseReader) -> SearchQuery.Event {
  override fun invoke(reader: ResponseReader) = SearchQuery.Event(reader.readString(SearchQuery.Event.FIELDS[0])!!, reader.readList<SearchQuery.AllGenre1>(SearchQuery.Event.FIELDS[1]) {
    AllGenre1Mapper(it)
  }!!.map { it!! })

}
