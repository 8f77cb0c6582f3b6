@file:JvmName("DateExtensions")

package unnamed

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/** The guide's days run in New Zealand time. */
val NZ_ZONE: DateTimeZone = DateTimeZone.forID("Pacific/Auckland")

fun startOfDayDateTime(date: LocalDate): DateTime = date.toDateTimeAtStartOfDay(NZ_ZONE)

fun millisToLocalDate(millis: Long): LocalDate = LocalDate(millis, NZ_ZONE)
