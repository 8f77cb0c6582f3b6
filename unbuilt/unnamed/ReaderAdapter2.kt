package unnamed

class ReaderAdapter2(
    private val adapter: (ResponseReader2) -> Any?
) : ResponseReader2.CustomTypeField {

    /**
     * Parsing is left entirely to the supplied function; its result may be null.
     */
    override fun parse(reader: ResponseReader2): Any? {
        return adapter.invoke(reader)
    }
}
