/*
 * Measures elapsed time with System.nanoTime, which suits intervals, not wall-clock time.
 */
package unnamed

object MonotonicTimeSource : ElapsedClock() {
    override fun elapsedNanos(): Long = System.nanoTime()
}
