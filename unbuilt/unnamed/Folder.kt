/*
 * Combines an initial value with one ResponseField into a result of type T.
 */
package unnamed

interface Folder<R> {

    fun <T> fold(initial: R, field: ResponseField): T
}
