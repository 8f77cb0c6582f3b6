package unnamed

public open class ProviderFactory2 : PlatformSupport() {
    /**
     * Only the clock source is overridden; the other factory methods are inherited.
     */
    override fun defaultClockSource(): ClockSource = ThreadLocalRandomProvider()
}
