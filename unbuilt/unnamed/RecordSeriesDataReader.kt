package unnamed

object RecordSeriesDataReader : (ResponseReader2.NestedReader) -> ContentQuery.Content {
  override fun invoke(nestedReader: ResponseReader2.NestedReader): ContentQuery.Content {
    // The cast throws ClassCastException if the nested read yields anything other than
    // ContentQuery.Content.
    return nestedReader.readNested(ContentReader) as ContentQuery.Content
  }
}
