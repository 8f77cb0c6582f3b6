/*
 * Reads one list element as an AllGenre object through AllGenreReader.
 */
package unnamed

object AllGenreListItemReader : (ResponseReader.ListItemReader) -> AllGenreQuery.AllGenre {

  override fun invoke(reader: ResponseReader.ListItemReader): AllGenreQuery.AllGenre {
    return reader.readObject(AllGenreReader)
  }
}
