package unnamed

/**
 * T is contravariant, so a continuation of a supertype can accept a subtype result.
 */
interface Continuation<in T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    val context: CoroutineContext

    /**
     * Resumes the execution of the corresponding coroutine with the given result.
     */
    fun resumeWith(result: Any?)
}
