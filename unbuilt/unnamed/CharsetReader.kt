package unnamed

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * InputStreamReader that decodes the given stream with the given charset.
 *
 * @param inputStream to be read
 * @param charset for the input stream
 */
class CharsetReader(inputStream: InputStream, charset: Charset) : InputStreamReader(inputStream, charset) {
    /**
     * Closing also closes the wrapped input stream, as InputStreamReader does.
     */
    @Throws(IOException::class)
    override fun close() {
        super.close()
    }
}
