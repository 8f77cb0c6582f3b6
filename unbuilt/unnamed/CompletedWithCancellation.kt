/*
 * A marker whose text form is the constant CompletedWithCancellation[null].
 */
package unnamed

class CompletedWithCancellation {
    override fun toString(): String =
        "CompletedWithCancellation[null]"
}
