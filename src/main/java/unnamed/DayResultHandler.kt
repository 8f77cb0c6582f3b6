package unnamed

import io.reactivex.functions.Consumer

/** Marks a day whose events were saved as downloaded. */
class DayResultHandler(private val eventSync: EventSyncController) : Consumer<EventSyncController.CallObject> {
    override fun accept(call: EventSyncController.CallObject) {
        SubjectUtils.updateValue(eventSync.daySyncInfoSubject, EventMapUpdater(call, DownloadStatus.DOWNLOADED))
    }
}
