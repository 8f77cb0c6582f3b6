/*
 * Models one day as a millisecond span plus the time it was last updated, serialized by Gson under
 * short keys, with whole-second copies of both bounds. Periods sort by start and then by update
 * time, so records for the same day order oldest update first.
 */
package nz.co.qualatix.event.sync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalDate
import unnamed.millisToLocalDate
import unnamed.startOfDayDateTime

@Keep
data class DayPeriod(
    @SerializedName("c")
    val startMs: Long,

    @SerializedName("d")
    val endMs: Long,

    @SerializedName("e")
    val timeUpdatedMs: Long
) : Comparable<DayPeriod> {

    /**
     * Integer division truncates, so 1999 ms gives 1 second.
     */
    @SerializedName("a")
    val startSeconds = startMs / 1000

    @SerializedName("b")
    val endSeconds = endMs / 1000

    /**
     * The start-of-day moment goes through the DateTime constructor below, so the span is one
     * chronology day long.
     */
    constructor(localDate: LocalDate, timeUpdatedMs: Long) : this(
        startOfDayDateTime(localDate),
        timeUpdatedMs
    )

    // The period runs from the given moment to the same moment one day later
    constructor(dateTime: DateTime, timeUpdatedMs: Long) : this(
        dateTime.millis,
        dateTime.withMillis(dateTime.chronology.days().add(dateTime.millis, 1)).millis,
        timeUpdatedMs
    )

    fun toLocalDate(): LocalDate = millisToLocalDate(startMs)

    override fun toString(): String {
        return DateTime(startMs).toString("EEE dd/MM/yy") +
                " (upd ${DateTime(timeUpdatedMs).toString("dd/MM HHmm")})"
    }

    /**
     * Comparing instead of subtracting keeps the result at -1, 0 or 1 with no Long-to-Int
     * overflow.
     */
    override fun compareTo(other: DayPeriod): Int {
        val startMsComparison = when {
            this.startMs < other.startMs -> -1
            this.startMs == other.startMs -> 0
            else -> 1
        }
        if (startMsComparison != 0) return startMsComparison

        return when {
            this.timeUpdatedMs < other.timeUpdatedMs -> -1
            this.timeUpdatedMs == other.timeUpdatedMs -> 0
            else -> 1
        }
    }
}
