/*
 * Disposing a job-bound node either replaces the job's state, if the node is that state, or
 * unlinks the node from the job's list.
 */
package unnamed

abstract class JobNode<out J : CoroutineJob>(
    @JvmField val job: J
) : NodeBase(), Disposable, SessionSource {

    override fun dispose() {
        val holder = job as JobStateHolder
        var state: Any?
        do {
            state = holder.state
            if (state !is JobNode<*>) {
                // The node sits in a list of the job: unlink it from there
                if (state is SessionSource && state.session != null) {
                    var next: Any?
                    var nextNode: LinkedListNode
                    var removed: Removed
                    // Unlinking swaps next for a Removed wrapper of the following node; a next
                    // that is already Removed or points back to this node means it is already
                    // unlinked.
                    do {
                        next = this.next
                        if (next is Removed) return
                        if (next === this) return
                        nextNode = next as LinkedListNode
                        removed = nextNode._removedRef as Removed?
                            ?: Removed(nextNode).also { LinkedListNode.REMOVED_REF_UPDATER.lazySet(nextNode, it) }
                    } while (!LinkedListNode.NEXT_UPDATER.compareAndSet(this, next, removed))
                    nextNode.correctPrev(null)
                }
                return
            }
        } while (state === this && !JobStateHolder.STATE_UPDATER.compareAndSet(holder, state, JobSymbols.trueState))
    }

    override val isActive: Boolean
        get() = true

    override val session: NodeListNode?
        get() = null
}
