/*
 * Logs a sync failure, records it against every day from the earliest not-downloaded date onwards,
 * and publishes a failed call state, then returns an already-completed source. Only a
 * NetworkErrorException whose error is not an app error passes its NetworkError to the day states;
 * app errors and all other throwables pass null.
 */
package unnamed

import android.util.Log
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import nz.co.qualatix.network.error.NetworkErrorException
import org.joda.time.LocalDate

class EventSyncErrorMapper(private val daySync: EventSyncController) : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): CompletableSource {
        var networkError: NetworkError? = null
        if (error is NetworkErrorException) {
            if (!error.networkError.isAppError) {
                Logger.log(Log.INFO, "EventSync", "Network error while syncing: %s", error.networkError)
                networkError = error.networkError
            } else {
                Logger.logError("EventSync", error, "Error while syncing")
            }
        } else {
            Logger.logError("EventSync", error, "Error while syncing")
        }

        // Every day from the first one that is not downloaded onwards takes the sync error
        val notDownloaded = daySync.daySyncInfoSubject.value!!.entries.sortedWith(EntryKeyComparator<Map.Entry<LocalDate, DaySyncInfo>>())
            .first { it.value.status != DownloadStatus.DOWNLOADED }.key
        SubjectUtils.updateValue(daySync.daySyncInfoSubject,
            EventStateUpdater(daySync.daySyncInfoSubject.value!!.filterKeys { it >= notDownloaded }.keys.toList(), networkError))

        daySync.callStateSubject.onNext(DownloadCallState(true, false, error))

        // The error is not rethrown; observers learn of it only through callStateSubject.
        return Completable.complete()
    }
}
