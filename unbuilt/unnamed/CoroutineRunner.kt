/*
 * Starts a coroutine body as a ResultContinuation: onStart resumes the intercepted continuation
 * with UnitObject, and a throw during that start completes this runner with a failure.
 */
package unnamed

internal class CoroutineRunner(
    context: CoroutineContext,
    block: TwoParamFunction<in CoroutineContextProvider, in Continuation<in UnitObject>, out Any?>
) : ResultContinuation(context, false) {
    private val continuation = LayoutInflateHelper.createCoroutineUnintercepted(block, this, this)

    override fun onStart() {
        try {
            CoroutineHelper.resumeCancellableWith(LayoutInflateHelper.intercepted(continuation), UnitObject)
        } catch (e: Throwable) {
            resumeWith(LayoutInflateHelper.createFailure(e))
        }
    }
}
