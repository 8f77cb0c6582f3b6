/*
 * Holds a request's HTTP method along with mutable maps of parameters and headers.
 */
package unnamed

class RequestBuilder(
    val method: HttpMethod
) {
    val params = mutableMapOf<String, Any?>()
    val headers = mutableMapOf<String, String>()
}
