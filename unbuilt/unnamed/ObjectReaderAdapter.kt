/*
 * Lets a reader function act as a CustomTypeField parser by forwarding each parse call to it.
 */
package unnamed

class ObjectReaderAdapter(
    private val adapter: (ResponseReader) -> Any?
) : ResponseReader.CustomTypeField {

    override fun parse(reader: ResponseReader): Any? {
        return adapter.invoke(reader)
    }
}
