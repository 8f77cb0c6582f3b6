/*
 * Builds the filter text that selects events whose time span overlaps a day period.
 */
package unnamed

import nz.co.qualatix.event.sync.DayPeriod

object DayPeriodQueries {

    /**
     * Both tests are strict: for a period of 100–200, an event from 50 to 100 is excluded.
     */
    fun buildTimeRangeClause(
            dayPeriod: DayPeriod,
            eventStartField: String,
            eventEndField: String
    ): String {
        // Matches events that overlap the day period
        return "$eventStartField < ${dayPeriod.endSeconds} " +
                "AND $eventEndField > ${dayPeriod.startSeconds}"
    }
}
