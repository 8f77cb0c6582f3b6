/*
 * A contract for anything that reports its name as a String.
 */
package unnamed

interface Named {

    fun name(): String
}
