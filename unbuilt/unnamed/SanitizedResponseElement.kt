/*
 * Request context element keyed by its companion Key. As a single-element context, get, minusKey
 * and fold see only itself, and plus folds another context onto it. Construction runs stripBodies
 * on the response.
 */
package unnamed

import okhttp3.Response

/**
 * Element of [RequestContext] created for an OkHttp `Response`; builds a copy of the
 * `Response` with the bodies of it, its `Response.cacheResponse` and its
 * `Response.networkResponse` removed.
 */
internal class SanitizedResponseElement(response: Response) : RequestContext.Element {

    override val key: RequestContext.Key<*>
        get() = Key

    companion object Key : RequestContext.Key<SanitizedResponseElement>

    init {
        stripBodies(response)
    }

    override fun minusKey(key: RequestContext.Key<*>): RequestContext {
        return if (this.key == key) EmptyContext else this
    }

    override fun plus(context: RequestContext): RequestContext {
        // Adding the empty context returns this unchanged; otherwise ContextFolder folds in each
        // element of the other context.
        return if (context === EmptyContext) this else context.fold(this, ContextFolder.INSTANCE)
    }

    override fun <E : RequestContext.Element?> get(key: RequestContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return if (this.key == key) this as E else null
    }

    override fun <R> fold(initial: R,
                          operation: TwoParamFunction<R, RequestContext.Element, R>): R =
            operation.invoke(initial, this)

    /**
     * Returns a new Response without bodies; changes go through newBuilder, so the given response
     * is left as it is.
     */
    fun stripBodies(response: Response): Response {
        val updatedResponse = response.newBuilder()

        if (response.body() != null) {
            updatedResponse.body(null)
        }

        // OkHttp's builder rejects a cache or network response that still has a body, so each one
        // is stripped recursively before it is set.
        val cacheResponse = response.cacheResponse()
        if (cacheResponse != null) {
            updatedResponse.cacheResponse(stripBodies(cacheResponse))
        }

        val networkResponse = response.networkResponse()
        if (networkResponse != null) {
            updatedResponse.networkResponse(stripBodies(networkResponse))
        }

        return updatedResponse.build()
    }
}
