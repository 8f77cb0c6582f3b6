/*
 * Wraps a reader function so it can be passed where wi.c is expected, forwarding each call to it.
 */
package unnamed

class ReaderAdapter(private val readerFunction: (wi) -> Any?) : wi.c<Any?> {

    override fun a(reader: wi): Any? {
        return this.readerFunction(reader)
    }
}
