/*
 * Combines AwaitableSource and TypedMarker without adding any members.
 */
package unnamed

interface TypedAwaitable<T> : AwaitableSource, TypedMarker {
}
