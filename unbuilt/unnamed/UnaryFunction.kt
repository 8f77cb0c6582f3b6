/*
 * Single-argument function type that can be called as f(x).
 */
package unnamed

interface UnaryFunction<P1, out R> {
    public operator fun invoke(p1: P1): R
}
