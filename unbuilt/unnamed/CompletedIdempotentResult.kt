/*
 * A marker whose text form is the constant CompletedIdempotentResult[null].
 */
package unnamed

class CompletedIdempotentResult {
    override fun toString(): String =
        "CompletedIdempotentResult[null]"
}
