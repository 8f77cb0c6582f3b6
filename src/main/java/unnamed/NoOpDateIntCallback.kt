package unnamed

import org.joda.time.LocalDate

/**
 * No-op (date, index) callbacks, used as the default listeners.
 */
class NoOpDateIntCallback(val index: Int) : (LocalDate, Int) -> Unit {
    companion object {
        /**
         * Both instances ignore their arguments. index only tells them apart.
         */
        val noOpDateIntFirst = NoOpDateIntCallback(0)
        val noOpDateIntSecond = NoOpDateIntCallback(1)
    }

    override fun invoke(date: LocalDate, count: Int) {}
}
