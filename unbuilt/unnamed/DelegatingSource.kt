package unnamed

import java.io.IOException

/**
 * A [ByteSource] which forwards calls to another source.
 */
abstract class DelegatingSource(@get:JvmName("delegate") val delegate: ByteSource) : ByteSource {

    /**
     * Returns the same object as the delegate property.
     */
    fun _deprecated_delegate(): ByteSource = delegate

    @Throws(IOException::class)
    override fun close() {
        // Closing this source always closes the delegate.
        delegate.close()
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

    /** Returns the [Timeout] of the delegate. */
    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Prints the subclass name wrapping the delegate's own text.
     */
    override fun toString() = "${javaClass.simpleName}($delegate)"
}
