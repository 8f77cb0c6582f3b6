/*
 * Fold step over call contexts. It removes the element's key from the accumulator and returns the
 * element alone if nothing is left. Otherwise it pairs the remainder with the element, so the
 * element ends up last.
 */
package unnamed

object ContextFolder : LambdaBase(2), TwoParamFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val acc = p1 as CallContext
        val element = p2 as CallContext.Element
        val removed = acc.minusKey(element.key)
        return when {
            removed === CallContexts.EMPTY -> element
            else -> CombinedExecutionContext(
                removed,
                element
            )
        }
    }
}
