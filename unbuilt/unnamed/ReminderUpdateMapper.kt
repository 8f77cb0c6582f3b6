package unnamed

/**
 * Maps a reminder update to its new data, which may be null.
 */
object ReminderUpdateMapper : Mapper<ReminderRepository.ReminderUpdate, Any?> {
    override fun apply(reminderUpdate: ReminderRepository.ReminderUpdate): Any? = reminderUpdate.newData
}
