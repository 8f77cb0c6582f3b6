/*
 * Returns the given context element as a CoroutineDispatcher, or null otherwise.
 */
package unnamed

object CastToCompletion : LambdaBase(1), UnaryFunction<Any?, Any?> {
    override operator fun invoke(p1: Any?) = (p1 as CoroutineContext.Element?) as? CoroutineDispatcher
}
