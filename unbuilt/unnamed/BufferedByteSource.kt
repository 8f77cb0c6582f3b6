/*
 * Declares a buffered byte reader that is also a Java NIO ReadableByteChannel, so implementers
 * must supply read(ByteBuffer), isOpen and close as well. Its members cover fixed-width numeric
 * reads, string decoding, searching, peeking and an InputStream view. Every reading or searching
 * method declares IOException for Java callers.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

/** A source which has its own buffer. */
interface BufferedByteSource : ByteSource, ReadableByteChannel {

    val buffer: Buffer

    /**
     * require returns nothing, while request reports through a Boolean whether the count is
     * available.
     */
    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    /**
     * Returns another BufferedByteSource, unlike peekBuffer, which returns a Buffer.
     */
    fun peek(): BufferedByteSource

    @Throws(IOException::class)
    fun readAllTo(sink: ByteSink): Long

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readInto(sink: Buffer, byteCount: Long)

    @Throws(IOException::class)
    fun readAllByteArray(): ByteArray

    @Throws(IOException::class)
    fun readUtf8Bytes(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(): String

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    @Throws(IOException::class)
    fun indexOfByteString(bytes: ByteString): Long

    @Throws(IOException::class)
    fun countRemaining(): Long

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readByteStringOf(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    /**
     * Returns an Int chosen from the given Options.
     */
    @Throws(IOException::class)
    fun selectSource(options: Options): Int

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    fun peekBuffer(): Buffer

    /**
     * Exposes the source to APIs that take java.io.InputStream.
     */
    val inputStream: InputStream
}
