/*
 * Context element under its own Key. Every instance equals every other, hashes to 0 and prints
 * CoroutineName(null).
 */
package unnamed

class CoroutineNameElement protected constructor(): ContextElementBase(null) {

    companion object Key : CoroutineContext.Key<CoroutineNameElement>

    override fun hashCode(): Int = 0

    override fun equals(other: Any?): Boolean =
        this === other ||
                other is CoroutineNameElement

    override fun toString(): String = "CoroutineName(null)"
}
