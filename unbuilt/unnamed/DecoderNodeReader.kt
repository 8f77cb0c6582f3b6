package unnamed

/**
 * Reads a list item and returns the decoded [DecoderQuery.DecoderNode].
 */
object DecoderNodeReader : Lambda(1), UnaryFunction<ResponseReader.ItemReader, DecoderQuery.DecoderNode?> {
  override operator fun invoke(reader: ResponseReader.ItemReader): DecoderQuery.DecoderNode? {
    // Each list item is delegated to DecoderNodeMapper, and the result may be null.
    return reader.readNested(DecoderNodeMapper)
  }
}
