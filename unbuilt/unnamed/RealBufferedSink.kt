/*
 * Wraps a ByteSink with a DataBuffer that every write fills before emitCompleteSegments forwards
 * it. Closed state is a single flag: each write, flush and emit checks it and throws
 * IllegalStateException after close, and isOpen reports its inverse. flush, emit and close write
 * all of buffer.f, and close then also closes the wrapped sink.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * Each write checks closed, appends to buffer, then emits through emitCompleteSegments(), so bytes
 * reach sink without waiting for flush.
 */
class RealBufferedSink(
    val sink: ByteSink
) : BufferedSink {
    /**
     * Only close sets this; once it is true the checked methods throw and a second close does
     * nothing.
     */
    var closed = false
    /**
     * buffer() exposes this, so callers can write into it directly, and those bytes leave with a
     * later emit, flush or close.
     */
    val buffer = DataBuffer()

    override fun A(b: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.j0(b)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.a0(source)
        return emitCompleteSegments()
    }

    override fun write(byteString: ImmutableBytes): BufferedSink {
        check(!closed) { "closed" }
        buffer.Z(byteString)
        return emitCompleteSegments()
    }

    /**
     * Writes buffer.c() bytes, while emit() writes all of buffer.f. Nothing is written when the count
     * is zero.
     */
    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.c()
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.r0(string)
        return emitCompleteSegments()
    }

    override fun Y(value: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.Y(value)
        return emitCompleteSegments()
    }

    override fun close() {
        if (!closed) {
            // Errors are held rather than thrown at once, so the sink is still closed after a
            // failed write; the first error is the one rethrown.
            var thrown: Throwable? = null
            try {
                if (buffer.f > 0L) {
                    sink.write(buffer, buffer.f)
                }
            } catch (e: Throwable) {
                thrown = e
            }
            try {
                sink.close()
            } catch (e: Throwable) {
                if (thrown == null) thrown = e
            }
            // This is set before rethrowing, so a failed close still leaves this object marked
            // closed.
            closed = true
            if (thrown != null) {
                throw thrown
            }
        }
    }

    override fun buffer(): DataBuffer = buffer

    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.c0(source, offset, byteCount)
        return emitCompleteSegments()
    }

    override fun flush() {
        check(!closed) { "closed" }
        // Buffered bytes are written before sink.flush, so the flush covers them.
        if (buffer.f > 0L) {
            sink.write(buffer, buffer.f)
        }
        sink.flush()
    }

    override fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.s0(string, beginIndex, endIndex)
        return emitCompleteSegments()
    }

    override fun writeAll(source: ByteSource): Long {
        // Example: reads returning 10, 5, then -1 give a total of 15; the -1 end marker is not
        // added.
        var totalBytesRead = 0L
        while (true) {
            // Each read asks for at most Segment.SIZE bytes, and emitCompleteSegments runs after
            // every read rather than once at the end.
            val readCount = source.read(buffer, Segment.SIZE.toLong())
            if (readCount == -1L) break
            totalBytesRead += readCount
            // This call also does the closed check, after the read has already filled buffer.
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    override fun isOpen(): Boolean = !closed

    override fun j(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.j(v)
        return emitCompleteSegments()
    }

    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.f
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun r(i: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.p0(i)
        return emitCompleteSegments()
    }

    override fun timeout(): Timeout = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    override fun u(s: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.n0(s)
        return emitCompleteSegments()
    }

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The count comes from buffer.write, before emitCompleteSegments() emits.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun write(source: DataBuffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }
}
