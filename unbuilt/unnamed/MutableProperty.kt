/*
 * Property whose setter is a function taking the new value.
 */
package unnamed

interface MutableProperty<V>: Property<V>, BaseMutableProperty {
    val setter: Setter<V>

    interface Setter<V>: PropertyAccessor<V>, UnaryFunction<V, Unit>
}
