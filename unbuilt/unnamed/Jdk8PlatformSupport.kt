/*
 * Supplies a ThreadLocalRandomProvider as the default ClockSource.
 */
package unnamed

public open class Jdk8PlatformSupport : PlatformSupport() {
    override fun defaultClockSource(): ClockSource = ThreadLocalRandomProvider()
}
