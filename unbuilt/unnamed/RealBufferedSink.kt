package unnamed

import java.nio.ByteBuffer

/**
 * Each write checks closed, appends to buffer, then emits through L(), so bytes reach sink without
 * waiting for flush.
 */
class RealBufferedSink(
    val sink: ByteSink
) : rq1 {
    var closed = false
    val buffer = pq1()

    override fun A(b: Int): rq1 {
        check(!closed) { "closed" }
        buffer.j0(b)
        return L()
    }

    override fun E(source: ByteArray): rq1 {
        check(!closed) { "closed" }
        buffer.a0(source)
        return L()
    }

    override fun G(byteString: tq1): rq1 {
        check(!closed) { "closed" }
        buffer.Z(byteString)
        return L()
    }

    /**
     * Writes buffer.c() bytes, while q() writes all of buffer.f. Nothing is written when the count
     * is zero.
     */
    override fun L(): rq1 {
        check(!closed) { "closed" }
        val byteCount = buffer.c()
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun X(string: String): rq1 {
        check(!closed) { "closed" }
        buffer.r0(string)
        return L()
    }

    override fun Y(value: Long): rq1 {
        check(!closed) { "closed" }
        buffer.Y(value)
        return L()
    }

    /**
     * Buffered bytes are written first, and sink is closed even if that write failed. The first
     * error is rethrown after closed is set, so a repeated close does nothing.
     */
    override fun close() {
        if (!closed) {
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
            closed = true
            if (thrown != null) {
                throw thrown
            }
        }
    }

    override fun d(): pq1 = buffer

    override fun f(source: ByteArray, offset: Int, byteCount: Int): rq1 {
        check(!closed) { "closed" }
        buffer.c0(source, offset, byteCount)
        return L()
    }

    /**
     * Buffered bytes must reach sink before sink.flush, or they would stay behind in buffer.
     */
    override fun flush() {
        check(!closed) { "closed" }
        if (buffer.f > 0L) {
            sink.write(buffer, buffer.f)
        }
        sink.flush()
    }

    override fun g(string: String, beginIndex: Int, endIndex: Int): rq1 {
        check(!closed) { "closed" }
        buffer.s0(string, beginIndex, endIndex)
        return L()
    }

    /**
     * Reads 8192-byte chunks until read returns -1, emitting after each chunk. An empty source
     * returns 0.
     */
    override fun i(source: ByteSource): Long {
        var totalBytesRead = 0L
        while (true) {
            val readCount = source.read(buffer, Segment.SIZE.toLong())
            if (readCount == -1L) break
            totalBytesRead += readCount
            L()
        }
        return totalBytesRead
    }

    override fun isOpen(): Boolean = !closed

    override fun j(v: Long): rq1 {
        check(!closed) { "closed" }
        buffer.j(v)
        return L()
    }

    override fun q(): rq1 {
        check(!closed) { "closed" }
        val byteCount = buffer.f
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun r(i: Int): rq1 {
        check(!closed) { "closed" }
        buffer.p0(i)
        return L()
    }

    override fun timeout(): nr1 = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    override fun u(s: Int): rq1 {
        check(!closed) { "closed" }
        buffer.n0(s)
        return L()
    }

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The count comes from buffer.write, before L() emits.
        val result = buffer.write(source)
        L()
        return result
    }

    override fun write(source: pq1, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        L()
    }
}
