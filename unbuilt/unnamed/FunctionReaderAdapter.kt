/*
 * Lets a plain function serve as a ResponseReader custom-type field, handing each read call
 * straight to it.
 */
package unnamed

class FunctionReaderAdapter(private val readerFunction: UnaryFunction<ResponseReader, Any?>) : ResponseReader.CustomTypeField {

    override fun read(reader: ResponseReader): Any? {
        return readerFunction.invoke(reader)
    }
}
