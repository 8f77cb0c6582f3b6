/*
 * Internal Subscription that also accepts ChildJob instances through attachChild.
 */
package unnamed

internal interface ParentHandle : Subscription {
    fun attachChild(child: ChildJob)
}
