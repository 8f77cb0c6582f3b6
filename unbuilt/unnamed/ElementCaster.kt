/*
 * Casts its argument to a context element and returns it as a target element, or null if it is not
 * one.
 */
package unnamed

object ElementCaster : LambdaBase(1), UnaryFunction<Any?, Any?> {
    private fun cast(element: CoroutineContext.Element): TargetElement? {
        return element as? TargetElement
    }

    override fun invoke(p1: Any?): Any? {
        return cast(p1 as CoroutineContext.Element)
    }
}
