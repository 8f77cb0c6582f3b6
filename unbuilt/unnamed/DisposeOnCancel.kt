package unnamed

/**
 * Cancellation handler that disposes [handle] when invoked.
 */
internal class DisposeOnCancel(val handle: Disposable) : CancelHandler() {
    /**
     * The handle is disposed whatever the cause is, including a null cause.
     */
    override fun invoke(cause: Throwable?): Unit = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
