/*
 * Passes the nested reader to ContentReader through readNested and casts the result to
 * ContentQuery.Content; any other type throws ClassCastException.
 */
package unnamed

object ContentItemReader : (ResponseReader.NestedReader) -> ContentQuery.Content {
  override fun invoke(nestedReader: ResponseReader.NestedReader): ContentQuery.Content {
    return nestedReader.readNested(ContentReader) as ContentQuery.Content
  }
}
