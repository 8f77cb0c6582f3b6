package unnamed

public open class ProviderFactory2 : ProviderFactory() {
    /**
     * Only the clock source is overridden; the other factory methods are inherited.
     */
    override fun createClockSource(): ClockSource = ThreadLocalRandomProvider()
}
