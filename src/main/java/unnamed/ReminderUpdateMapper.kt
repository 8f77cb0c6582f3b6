/*
 * Maps each reminder update in an RxJava stream to its new data, which may be null.
 */
package unnamed

import io.reactivex.functions.Function

object ReminderUpdateMapper : Function<ReminderRepository.ReminderUpdate, Any?> {
    override fun apply(reminderUpdate: ReminderRepository.ReminderUpdate): Any? = reminderUpdate.newData
}
