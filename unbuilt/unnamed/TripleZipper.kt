/*
 * Combines three values into one Triple, keeping argument order.
 */
package unnamed

object TripleZipper : TripleFunction<Any, Any, Any, Any> {
    override fun combine(t: Any, u: Any, v: Any): Any {
        return Triple(t, u, v)
    }
}
