/*
 * Continuation base that holds a context and an intercepted continuation. The one-argument
 * constructor takes the context from completion, and the context getter throws if it is null.
 */
package unnamed

internal abstract class ResumableContinuation(
        completion: Continuation<Any?>?,
        private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?): this(completion, completion?.context)

    /**
     * The intercepted continuation; it is released through the context's [ContinuationDispatcher].
     */
    @JvmField
    @Transient
    var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    /**
     * Releases through the context's dispatcher, which must be present, unless intercepted is null
     * or this object; it then stores the marker.
     */
    override fun releaseIntercepted() {
        intercepted?.takeIf { it !== this }?.let {
            _context!![ContinuationDispatcher.Key]!!.releaseContinuation(it)
        }
        this.intercepted = UninterceptedMarker // define final state
    }
}
