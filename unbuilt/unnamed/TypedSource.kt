/*
 * Adds a type parameter to Subscription2 and declares no members.
 */
package unnamed

internal interface TypedSource<T> : Subscription2 {
}
