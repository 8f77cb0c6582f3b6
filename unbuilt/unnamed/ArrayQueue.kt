/*
 * Holds queue storage: a sixteen-slot array plus head and tail indexes, both starting at zero.
 */
package unnamed

internal open class ArrayQueue<T> {
    var elements: Array<Any?> = arrayOfNulls<Any>(16)
    var head: Int = 0
    var tail: Int = 0
}
