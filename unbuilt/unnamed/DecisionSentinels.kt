/*
 * Holds the single shared NO_DECISION symbol instance as a marker value.
 */
package unnamed

object DecisionSentinels {
    val NO_DECISION: Any = Symbol("NO_DECISION")
}
