/*
 * Holds two distinct shared symbols, REMOVED_TASK and CLOSED_EMPTY, for use as marker values.
 */
package unnamed

object QueueSentinels {
    val REMOVED_TASK: Symbol = Symbol("REMOVED_TASK")
    val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY")
}
