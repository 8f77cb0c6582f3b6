package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * A sink that keeps an internal buffer and supports writing bytes and text.
 */
interface BufferedSink : ByteSink, WritableByteChannel {
    /** Returns this sink's internal buffer.  */
    fun buffer(): DataBuffer

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    @Throws(IOException::class)
    fun emit(): BufferedSink

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun A(value: Int): BufferedSink

    @Throws(IOException::class)
    fun r(value: Int): BufferedSink

    /** Writes a string to this sink.  */
    @Throws(IOException::class)
    fun writeUtf8(utf8: String): BufferedSink

    /**
     * Writes the characters of `utf8` from `beginIndex` up to `endIndex` to this sink.
     */
    @Throws(IOException::class)
    fun writeUtf8(utf8: String, beginIndex: Int, endIndex: Int): BufferedSink

    /**
     * Returns a Long instead of this sink, so it ends a chained call.
     */
    @Throws(IOException::class)
    fun writeAll(source: ByteSource): Long

    @Throws(IOException::class)
    fun u(value: Int): BufferedSink

    @Throws(IOException::class)
    fun Y(value: Long): BufferedSink

    @Throws(IOException::class)
    fun j(value: Long): BufferedSink

    /**
     * Write methods return BufferedSink, which allows calls to be chained.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    /**
     * offset and byteCount select a slice of source instead of the whole array.
     */
    @Throws(IOException::class)
    fun write(
        source: ByteArray,
        offset: Int,
        byteCount: Int
    ): BufferedSink



    /**
     * Overload for ImmutableBytes, alongside the ByteArray forms.
     */
    @Throws(IOException::class)
    fun write(byteString: ImmutableBytes): BufferedSink
}
