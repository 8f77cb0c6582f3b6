/*
 * When run, emits getMinsBeforeByEvent's current result with the changed event ids on the owner's
 * updates subject.
 */
package unnamed

class ReminderUpdatePublisher(val owner: ReminderRepository, val changedEventIds: List<String>) : Runnable {
    override fun run() {
        owner.updates.onNext(ReminderRepository.ReminderUpdate(owner.getMinsBeforeByEvent(), changedEventIds))
    }
}
