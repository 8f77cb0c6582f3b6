/*
 * A continuation that also lets callers register a handler receiving the cancellation cause.
 */
package unnamed

import kotlin.coroutines.Continuation

internal interface CancellableContinuation<in T> : Continuation<T> {

		fun invokeOnCancellation(handler: (cause: Throwable) -> Unit)

}
