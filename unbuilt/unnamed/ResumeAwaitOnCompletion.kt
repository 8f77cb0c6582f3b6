/*
 * Completion callback that resumes a suspended awaiter with the job's final state. Exceptional
 * completion resumes it with the stored cause; otherwise it resumes with the unboxed result cast
 * to T.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeAwaitOnCompletion<T>(
    job: JobSupport,
    private val continuation: Continuation<T>
) : JobNode<JobSupport>(job)  {
    override fun invoke(cause: Throwable?) = onCompletion(cause)
    override fun onCompletion(e: Throwable?) {
        // The outcome is read from the job's state, not from the cause passed in.
        val state = job.state
        if (state is CompletedExceptionally)
            continuation.resumeWithException(state.cause)
        else
            @Suppress("UNCHECKED_CAST")
            continuation.resume(state.unbox() as T)
    }
    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
