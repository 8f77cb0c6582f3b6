package unnamed

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.functions.Action

class DownloadCompleteTask(private val eventSync: EventSyncController) : Action {

    override fun run() {
        Logger.log(Log.DEBUG, "EventSync", "All downloads complete")
        EventsTracker(FirebaseAnalytics.getInstance(eventSync.context)).trackAction("From Grid", "Pull to Refresh", "Refresh")
        // The sync time is stored before the forced-sync flag is cleared and before the state
        // returns to idle.
        eventSync.eventSyncRepo.prefs.lastDownloadMs = System.currentTimeMillis()
        eventSync.eventSyncRepo.isSyncPending = false
        eventSync.callStateSubject.onNext(DownloadCallState.IDLE)
    }
}
