/*
 * An abstract JobNode base whose job type must be a subtype of Subscription2.
 */
package unnamed

abstract internal class BaseWrapper<J : Subscription2>(
    job: J
) : JobNode<J>(job) {

}
