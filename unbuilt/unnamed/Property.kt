/*
 * A reflected property of type V that reports const and lateinit status and nests a getter type.
 */
package unnamed

interface Property<V : Any> : ReflectCallable<V> {
    val isConst: Boolean

    val isLateinit: Boolean

    interface Getter<V : Any> : ReflectFunction<V>
}
