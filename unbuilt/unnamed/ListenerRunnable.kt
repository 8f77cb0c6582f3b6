/*
 * An Action that calls onAction on its owner's listener, cast to Listener.
 */
package unnamed

internal class ListenerRunnable(private val owner: Owner) : Action {

  override fun run() {
    (owner.listener as Listener).onAction()
  }
}
