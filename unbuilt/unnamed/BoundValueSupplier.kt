/*
 * Returns source's current value each time it is invoked.
 */
package unnamed

class BoundValueSupplier(private val source: Notifiable) : NullaryFunction {
    override fun invoke(): Any? = source.value
}
