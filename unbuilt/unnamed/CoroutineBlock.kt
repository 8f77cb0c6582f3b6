package unnamed

/**
 * Runs block once with receiver, passing itself as continuation; a third resume throws.
 */
class CoroutineBlock(
    val completion: CoroutineContinuation?,
    parent: CoroutineContinuation?,
    val block: TwoParamFunction,
    val receiver: Any?
) : ContinuationBase(parent) {
    var label = 0

    // The first resume runs the block with the receiver, the second one hands its result back
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failed resume rethrows here, so the block never starts.
                KotlinSupport.throwOnFailure(result)
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                KotlinSupport.throwOnFailure(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
