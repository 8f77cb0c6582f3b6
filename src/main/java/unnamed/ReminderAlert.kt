/*
 * A value holder for a reminder on one event. Equality, hashing and text output are built from all
 * four fields, so two alerts with the same event, title, start and lead time count as equal in
 * sets and maps.
 */
package unnamed

class ReminderAlert(
    val eventId: String,
    val title: String,
    val eventStart: Long,
    val alertMinsBeforeEvent: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderAlert) return false

        return eventId == other.eventId
                && title == other.title
                && eventStart == other.eventStart
                && alertMinsBeforeEvent == other.alertMinsBeforeEvent
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination. eventStart goes through Long.hashCode, which
        // folds its high and low 32 bits together.
        var result = eventId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + eventStart.hashCode()
        result = 31 * result + alertMinsBeforeEvent
        return result
    }

    override fun toString(): String {
        return "ReminderAlert(" +
                "eventId=" + eventId +
                ", title=" + title +
                ", eventStart=" + eventStart +
                ", alertMinsBeforeEvent=" + alertMinsBeforeEvent +
                ")"
    }
}
