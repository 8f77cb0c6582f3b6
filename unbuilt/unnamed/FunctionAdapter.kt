/*
 * Exposes a UnaryFunction as an ApplyFunction by forwarding apply to invoke.
 */
package unnamed

class FunctionAdapter(@JvmField val function: UnaryFunction<Any?, Any?>) : ApplyFunction<Any?, Any?> {
  override fun apply(t: Any?): Any? {
    return function.invoke(t)
  }
}
