package unnamed

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Formats the date as a relative time, ie "Today 9.08am", "Tonight 8.30pm", "Tomorrow 10.42pm", "Monday 6 Nov 9.08am"
 */
fun formatRelativeDate(date: DateTime): String {
    // The lowercased am/pm marker is quoted as a literal, giving e.g. "9.08am".
    val timeFormat = "h.mm'${date.toString("aa").toLowerCase()}'"
    return when (date.toLocalDate()) {
        // From 17:00 today the label switches, so 17.00 reads "Tonight 5.00pm".
        LocalDate.now() -> if (date.hourOfDay >= 17) {
            "Tonight ${date.toString(timeFormat)}"
        } else {
            "Today ${date.toString(timeFormat)}"
        }
        LocalDate.now().plusDays(1) -> "Tomorrow ${date.toString(timeFormat)}"
        else -> date.toString("EEEE d MMM $timeFormat")
    }
}

fun formatTimeAmPm(dateTime: DateTime): String =
    dateTime.toString("h.mm'${dateTime.toString("aa").toLowerCase()}'")

fun formatTime(date: DateTime): String = when {
    // Only exact times get words; 00.01 still formats as 12.01am.
    date.hourOfDay == 0 && date.minuteOfHour == 0 -> "Midnight"
    date.hourOfDay == 12 && date.minuteOfHour == 0 -> "Noon"
    // ie, 10.42pm, 9.08am
    else -> date.toString("h.mm'${date.toString("aa").toLowerCase()}'")
}
