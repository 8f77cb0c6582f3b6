/*
 * Declares a coroutine context element that wraps continuations and later releases them. The
 * element is looked up by its Key object.
 */
package unnamed

/**
 * Intercepts continuations and releases them again.
 */
interface ContinuationDispatcher : CoroutineContext.Element {
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseContinuation(continuation: Continuation<*>)

    object Key: CoroutineContext.Key<ContinuationDispatcher>


    companion object {
        const val INITIAL_ID = 0
    }
}
