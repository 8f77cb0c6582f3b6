package unnamed

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.functions.Action

class DownloadCompleteTask(private val presenter: EventSyncController) : Action {

    override fun run() {
        Logger.log(Log.DEBUG, "EventSync", "All downloads complete")
        EventsTracker(FirebaseAnalytics.getInstance(presenter.context)).trackAction("From Grid", "Pull to Refresh", "Refresh")
        // The sync time is stored before the forced-sync flag is cleared and before the state
        // returns to idle.
        val lastSync = System.currentTimeMillis()
        presenter.eventSyncRepo.prefs.lastDownloadMs = lastSync
        presenter.eventSyncRepo.isSyncPending = false
        presenter.callStateSubject.onNext(DownloadCallState.IDLE)
    }
}
