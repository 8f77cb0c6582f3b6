/*
 * Property-delegate contract: get and set receive the owning object and the property metadata.
 */
package unnamed

interface ValueProperty<in T, V> {
    operator fun set(thisRef: T, property: Property<*>, value: V)
    operator fun get(thisRef: T, property: Property<*>): V
}
