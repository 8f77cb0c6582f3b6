package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

class ScheduleTask(
    val request: EventSyncController.CallObject,
    val owner: EventSyncController
) : Callable<CompletableSource> {

  override fun call(): CompletableSource {
    // Marks the day as downloading when its turn comes, then lets its download run.
    SubjectUtils.updateValue(owner.daySyncInfoSubject, EventMapUpdater(request, DownloadStatus.DOWNLOADING))
    return Completable.complete()
  }
}
