package unnamed

/**
 * Wrap a kotlin function for reading fields from result data
 * to ResponseField
 */
class ReaderFunctionAdapter(private val readFunction: (ResponseReader.ListItemReader) -> Any?) : ResponseReader.ObjectField {

    override fun read(reader: ResponseReader.ListItemReader): Any? {
        // Returns whatever readFunction returns, including null, unchanged.
        return readFunction.invoke(reader)
    }

}
