/*
 * Fixed viewing periods in days, listed in ascending order.
 */
package unnamed

enum class ViewingPeriod(val days: Int) {
    DAYS_7(7),
    DAYS_14(14),
    DAYS_21(21),
    DAYS_28(28),
    ;

    companion object {
        /**
         * Rounds down to a period: 20 gives DAYS_14, 28 or more gives DAYS_28, below 7 gives null.
         */
        fun fromDays(days: Int): ViewingPeriod? =
            ViewingPeriod.values().findLast { it.days <= days }
    }
}
