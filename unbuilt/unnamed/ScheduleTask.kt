package unnamed

import java.util.concurrent.Callable

class ScheduleTask<V>(
    val request: CallObject,
    val owner: EventSyncController
) : Callable<Any> {

  override fun call(): Any {
    owner.downloadedDaysSubject.applyToAll(ScheduleTaskAction(this))
    // Callable needs a result; Unit is returned because the work is done by the side effect.
    return Unit
  }
}
