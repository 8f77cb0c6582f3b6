/*
 * Turns a call outcome into T from one of three inputs: a buffered success body with its headers,
 * a streamed body, or a failure.
 */
package unnamed

import java.io.IOException
import java.io.Reader

interface ResponseConverter<out T> {
    fun parseSuccess(statusCode: Int, body: String, headers: Map<String, List<String>>): T
    @Throws(IOException::class)
    fun parseStream(statusCode: Int, body: Reader): T
    fun parseError(throwable: Throwable): T
}
