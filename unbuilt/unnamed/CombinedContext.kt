/*
 * Represents a coroutine context as a left-leaning chain of nodes, each holding one element, that
 * ends in a non-combined context. Lookups walk from the newest element outward, while fold visits
 * elements from oldest to newest. Size, equality and formatting are all built on these walks.
 */
package unnamed

import java.io.Serializable

/**
 * A [CoroutineContext] made of a [left] context with one [element] added on top of it.
 */
class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Folding left first makes operation see the oldest element first. Example: ((A+B)+C) folds as
     * op(op(op(initial, A), B), C).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Lookup is a loop rather than recursion and checks the newest element first, so the outermost
     * element with the key wins.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, its left is the answer. Otherwise the identity checks return
        // this when nothing was removed, and return the bare element when left becomes empty.
        return if (element[key] != null) {
            left
        } else {
            val newLeft = left.minusKey(key)
            if (newLeft === left) this
            else if (newLeft === EmptyCoroutineContext) element
            else CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        // Adding an empty context returns this unchanged. Otherwise the other context's elements
        // are folded onto this one, one at a time, through ContextCombiner.
        return if (context === EmptyCoroutineContext) this else context.fold(this as CoroutineContext, ContextCombiner)
    }

    fun size(): Int {
        // Counting starts at 2: this node's element plus the final non-combined left, counted as
        // one. Each further CombinedContext in left adds one, so ((A+B)+C) gives 3.
        var result = 2
        var cur = this
        while (true) {
            cur = cur.left as? CombinedContext ?: return result
            result++
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The final left is cast to Element, so this assumes it holds exactly one element.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    /**
     * Equal means the same size and every element of this is found in other by key and equals.
     * Order does not matter, so A+B equals B+A.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is CombinedContext &&
                other.size() == size() &&
                other.containsAll(this)

    /**
     * Unrolling the recursion gives the sum of all element hashes, which does not depend on order
     * and so stays consistent with equals.
     */
    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    /**
     * Example output: "[A, B]", with elements from oldest to newest.
     */
    override fun toString(): String =
        "[" + fold("", ElementFormatter) + "]"

    private object ElementFormatter : (String, CoroutineContext.Element) -> String {
        override fun invoke(acc: String, element: CoroutineContext.Element): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
    }
}
