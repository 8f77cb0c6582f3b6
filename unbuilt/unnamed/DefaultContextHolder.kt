package unnamed

/**
 * Internal [CoroutineContextProvider] that provides the empty context.
 */
internal object DefaultContextHolder : CoroutineContextProvider {
    /**
     * Every access returns EmptyCoroutineContext, and this object stores nothing.
     */
    override val emptyContext: CoroutineContext
        get() = EmptyCoroutineContext
}
