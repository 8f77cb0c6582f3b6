package unnamed

class FunctionReaderAdapter(private val readerFunction: UnaryFunction<ResponseReader2, Any?>) : ResponseReader2.CustomTypeField {

    /**
     * Delegates the whole read and returns its result, possibly null, unchanged.
     */
    override fun read(reader: ResponseReader2): Any? {
        return readerFunction.invoke(reader)
    }
}
