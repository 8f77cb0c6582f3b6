package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Wraps delegate so it is resumed at most once. A value that arrives before suspension is only
 * stored and is not forwarded; getOrThrow hands it back instead.
 */
internal class SafeContinuation<T>(
    private val delegate: Continuation<T>
) : Continuation<T>, CoroutineStackFrame {
    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    public override val stackTraceElement: StackTraceElement?
        get() = null

    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = CoroutineSingletons.UNDECIDED

    public override fun resumeWith(value: Any?) {
        // A failed compareAndSet means another thread changed result, so the loop re-reads it and
        // tries again.
        while (true) {
            val current = result
            when {
                current === CoroutineSingletons.UNDECIDED -> {
                    // Resumed before suspension: the value is kept in result for getOrThrow and
                    // the delegate is not resumed from here.
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, value)) {
                        return
                    }
                }

                current === CoroutineSingletons.COROUTINE_SUSPENDED -> {
                    // Switching to RESUMED before forwarding makes any later resumeWith reach the
                    // else branch and throw.
                    if (RESULT_UPDATER.compareAndSet(
                            this,
                            CoroutineSingletons.COROUTINE_SUSPENDED,
                            CoroutineSingletons.RESUMED
                        )
                    ) {
                        delegate.resumeWith(value)
                        return
                    }
                }

                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    /**
     * Called once the block has run. Before any resume it marks the continuation suspended, so a
     * later resumeWith forwards to delegate; a value stored earlier is returned, or its exception
     * thrown.
     */
    internal fun getOrThrow(): Any? {
        var current = result
        if (current === CoroutineSingletons.UNDECIDED) {
            if (RESULT_UPDATER.compareAndSet(
                    this,
                    CoroutineSingletons.UNDECIDED,
                    CoroutineSingletons.COROUTINE_SUSPENDED
                )
            ) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            current = result
        }
        return when {
            current === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED
            current is Result.Failure -> throw current.exception
            else -> current
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        @JvmField
        val RESULT_UPDATER: AtomicReferenceFieldUpdater<SafeContinuation<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                SafeContinuation::class.java,
                Any::class.java,
                "result"
            )
    }
}
