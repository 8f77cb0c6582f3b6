/*
 * Produces a value of type R each time it is invoked.
 */
package unnamed

interface Supplier<out R> {
    operator fun invoke(): R
}
