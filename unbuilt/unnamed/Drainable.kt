/*
 * Declares drain and an integer count from available, both left to implementers.
 */
package unnamed

interface Drainable {
    fun drain()

    fun available(): Int
}
