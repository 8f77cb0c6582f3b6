package unnamed

import java.io.EOFException

/**
 * A Sink implementation that discards the bytes written to it
 */
class NullSink : ByteSink {
    override fun timeout(): Timeout =
        Timeout.NONE

    override fun close() {
    }

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // The bytes are consumed from source and dropped, so the writer sees them as written.
        source.skip(byteCount)
    }

    override fun flush() {
    }
}
