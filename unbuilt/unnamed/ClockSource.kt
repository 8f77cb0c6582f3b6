/*
 * An abstract source exposing a magnitude. Its companion is itself a ClockSource that forwards
 * magnitude to the platform default.
 */
package unnamed

abstract class ClockSource {
    abstract val magnitude: Int

    /** Delegates to the platform's default source. */
    companion object Default : ClockSource() {
        /**
         * Resolved once, when the companion is initialized.
         */
        val defaultSource: ClockSource = PlatformSupport.instance.defaultClockSource()

        override val magnitude: Int
            get() = defaultSource.magnitude
    }
}
