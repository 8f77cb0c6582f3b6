/*
 * Callable taking two arguments; it is used to fold request context elements.
 */
package unnamed

interface TwoParamFunction<P1, P2, R> {
    operator fun invoke(first: P1, second: P2): R
}
