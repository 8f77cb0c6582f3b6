/*
 * Implements a deferred result that starts active, attaches to an optional parent job, and
 * completes either with a value or with an exception. When the state is already final, await
 * returns the stored value or throws the stored cause at once. Otherwise it suspends until
 * completion.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CompletableDeferredImpl<T> constructor(
    parent: Job?,
) : CompletableSupport(active = true), CompletableDeferred<T> {
    init {
        initParent(parent)
    }

    suspend fun await(): T {
        while (true) { // lock-free loop on state
            when (val state = getState()) {
                is Incomplete -> {
                    // On a negative checkState result the loop reads the state again instead of
                    // suspending.
                    if (checkState(state) < 0) continue
                    return awaitSuspend() // slow-path
                }
                is CompletedExceptionally -> {
                    val cause = state.cause
                    if (RECOVER_STACK_TRACES) {
                        suspendCoroutineUninterceptedOrReturn<Nothing> { frame -> throw recoverStackTrace(cause, frame) }
                    }
                    throw cause
                }
                else -> return unboxState(state) as T
            }
        }
    }

    private suspend fun awaitSuspend(): T = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = CompletableSupport.AwaitContinuation(uCont.intercepted(), this)
        val handle = invokeOnCompletion(false, true, ResumeAwaitOnCompletion(this, cont))
        cont.invokeOnCancellation(DisposeOnCancel(handle))
        cont.getResult()
    }

    /**
     * The failure is stored as a CompletedExceptionally, and await later rethrows its cause.
     */
    override fun closeWithCause(cause: Throwable): Boolean = complete(CompletedExceptionally(cause))

    override fun offerElement(value: T): Boolean = complete(value)
}
