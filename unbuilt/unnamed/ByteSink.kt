/*
 * Contract for a byte destination that writes byteCount bytes from a Buffer, flushes, closes and
 * exposes a timeout.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface ByteSink : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    override fun close()
}
