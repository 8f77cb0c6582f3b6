/*
 * Coroutine with a Unit result that sends each job exception, with its context, to
 * handleCoroutineException and returns true.
 */
package unnamed

internal open class ResultContinuation(
        parentContext: CoroutineContext,
        active: Boolean
) : AbstractCoroutine<Unit>(parentContext, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
