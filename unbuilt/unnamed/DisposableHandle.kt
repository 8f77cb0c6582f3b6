/*
 * Declares a single operation, dispose, for objects that can be released.
 */
package unnamed

interface DisposableHandle {
    fun dispose()
}
