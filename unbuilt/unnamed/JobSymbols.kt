/*
 * Shared marker symbols and boolean states for job completion.
 */
package unnamed

internal object JobSymbols {
  val completingAlready: Symbol = Symbol("COMPLETING_ALREADY")
  val completingWaitingChildren: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")
  val completingRetry: Symbol = Symbol("COMPLETING_RETRY")
  val tooLateToCancel: Symbol = Symbol("TOO_LATE_TO_CANCEL")
  val sealedState: Symbol = Symbol("SEALED")
  val falseState: BooleanState = BooleanState(false)
  val trueState: BooleanState = BooleanState(true)

  /**
   * Returns a WrappedState's session, or the state unchanged; a WrappedState with a null session
   * comes back as the wrapper itself.
   */
  fun unwrap(state: Any?): Any? {
    val wrapped = state as? WrappedState
    return wrapped?.session ?: state
  }
}
