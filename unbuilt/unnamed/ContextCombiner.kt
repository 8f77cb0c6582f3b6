/*
 * Acts as the folding step for plus: it adds one element to an accumulated context and replaces
 * any element with the same key. A continuation dispatcher, if present, is kept as the outermost
 * element.
 */
package unnamed

object ContextCombiner : LambdaBase(2), TwoParamFunction<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    private fun combine(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        // Dropping the element's key first means the new element replaces an existing one rather
        // than duplicating it.
        val minusKey: CoroutineContext = acc.minusKey(element.key)
        if (minusKey !== EmptyCoroutineContext) {
            // Keep the continuation dispatcher as the outermost element.
            val interceptor: ContinuationDispatcher? =
                minusKey.get(ContinuationDispatcher.Key)
            return if (interceptor == null) {
                CombinedContext(minusKey, element)
            } else {
                val remaining: CoroutineContext = minusKey.minusKey(ContinuationDispatcher.Key)
                // Example: an accumulator holding only a dispatcher, plus element A, gives
                // CombinedContext(A, dispatcher).
                if (remaining === EmptyCoroutineContext) {
                    CombinedContext(element, interceptor)
                } else {
                    CombinedContext(CombinedContext(remaining, element), interceptor)
                }
            }
        } else {
            // When nothing else remains, the element alone is the whole context.
            return element
        }
    }

    override fun invoke2(p1: CoroutineContext, p2: CoroutineContext.Element): CoroutineContext {
        return combine(p1, p2)
    }
}
