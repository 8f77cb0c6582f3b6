/*
 * Adds closing with a cause and offering elements, each returning a Boolean.
 */
package unnamed

interface SendChannel<in T> : TypedSource<T> {
    fun closeWithCause(cause: Throwable?): Boolean
    fun offerElement(element: T): Boolean
}
