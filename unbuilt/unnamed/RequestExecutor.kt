/*
 * Executes a built request for a URL, returning a Response or throwing IOException.
 */
package unnamed

import java.io.IOException

interface RequestExecutor {

    @Throws(IOException::class)
    fun execute(url: String, requestBuilder: RequestBuilder): Response
}
