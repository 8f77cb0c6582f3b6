/*
 * Converts a T to a Value and back again.
 */
package unnamed

interface Codec<T> {
    fun encode(data: T): Value<*>
    fun decode(data: Value<*>): T
}
