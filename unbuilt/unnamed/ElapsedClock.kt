package unnamed

/**
 * A source of time values.
 */
internal abstract class ElapsedClock {
    /**
     * Subclasses supply each time value. The unit is not fixed here.
     */
    abstract fun stamp(): Long
}
