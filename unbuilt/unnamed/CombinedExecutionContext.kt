/*
 * Holds a context as a left part plus one element. minusKey removes the keyed element and
 * collapses the structure: if only the element remains, it is returned alone, and an unchanged
 * left part returns this.
 */
package unnamed

class CombinedExecutionContext(
    val left: ExecutionContext,
    val element: ExecutionContext.Element
) : ExecutionContext {

    override fun minusKey(key: ExecutionContext.Key<*>): ExecutionContext {
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyExecutionContext -> element
            else -> CombinedExecutionContext(newLeft, element)
        }
    }

    override fun plus(context: ExecutionContext): ExecutionContext =
        if (context === EmptyExecutionContext) this else
            (context as FoldableContext).fold(this, ContextFolder)
}
