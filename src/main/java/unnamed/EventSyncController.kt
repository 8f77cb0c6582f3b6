/*
 * Keeps a range of days of event listings downloaded. Each day becomes a CallObject, and
 * startDownload turns a batch of them into delayed queries that run one after another. Two
 * subjects publish the overall call state and the status of each day. A download can start from
 * requestSync, loadMoreData, a later programme size change or a regained connection, and every one
 * of these goes through startDownload, which runs one batch at a time. daySyncInfoSubject is
 * replaced whenever a new batch starts, so ERROR entries from an earlier batch are forgotten at
 * that point.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.event.network.EventService
import nz.co.qualatix.event.sync.DayPeriod
import nz.co.qualatix.network.util.NetworkMonitor
import org.joda.time.DateTime
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit

// Downloads the event listings day by day and supports loading more days on demand.
class EventSyncController(
    val context: Context, // For obtaining the connectivity manager
    val eventService: EventService,
    val databaseManager: EpgDatabase,
    val appDateManager: NzTimeZoneProvider,
    val eventSyncRepo: ProgrammeSettings,
    val eventSyncDecider: EventSyncParams,
    networkMonitor: NetworkMonitor
) {

    /**
     * Starts as IDLE so the value!! reads in this class never see null. DOWNLOADING is set only in
     * startDownload, and this class itself never sets it back to IDLE.
     */
    val callStateSubject: BehaviorSubject<DownloadCallState> = BehaviorSubject.createDefault(DownloadCallState.IDLE)
    /**
     * Maps each date to its download status. It starts empty, startDownload replaces it whole, and
     * canLoadMore and the connectivity retry read it for ERROR entries.
     */
    val daySyncInfoSubject: BehaviorSubject<Map<LocalDate, DaySyncInfo>> = BehaviorSubject.createDefault(emptyMap())

    init {

        Logger.log(Log.DEBUG, "EventSync", "init: days downloaded=" + eventSyncRepo.dayPeriods)

        // The first emitted size is skipped, so only later size changes trim or extend the stored
        // days.
        eventSyncRepo.programmeSizeObservable
            .skip(1L)
            .subscribe {
                // A size change that arrives while a download runs is ignored here. Otherwise take
                // cuts the stored periods to the new day count, keeps them in list order and drops
                // the ones past the count.
                if (callStateSubject.value!!.idle) {
                    // Only trim and download while no download is running
                    eventSyncRepo.dayPeriods = eventSyncRepo.dayPeriods.take(getDayCount())

                    val downloadedPeriods = getDownloadedDayPeriods()
                    // Download the missing days when fewer days than the programme size are stored
                    if (downloadedPeriods.size < getDayCount()) {
                        // Example: with a 7 day size and three stored periods, the last starting
                        // on the 10th, days run from the 11th up to today plus six. With nothing
                        // stored, they start today in NZ time.
                        val downloadFromDate = downloadedPeriods.lastOrNull()
                                ?.let { millisToLocalDate(it.startMs).plusDays(1) }
                                ?: appDateManager.nowNz().toLocalDate()
                        syncDays(downloadFromDate, Instant.now())
                    }
                }
            }

        // Retry download when the device has connectivity.
        networkMonitor.networkTypeSubject
            .hide()
            .map(ConnectedPredicate)
            .distinctUntilChanged()
            .filter { it && callStateSubject.value!!.idle }
            .delay(5L, TimeUnit.SECONDS) // Ensure the download isn't triggered early
            .subscribe {
                // Ensure full connectivity is available
                val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Five seconds have passed since the connectivity change, so the active network is
                // checked again before anything is retried.
                if (NetworkType.fromType(connMgr.activeNetworkInfo?.type) != NetworkType.NOT_CONNECTED) {
                    // Find any failed download days and append to the download queue
                    val errorsToRetry = daySyncInfoSubject.value!!
                        .entries
                        .asSequence()
                        .sortedWith(EntryKeyComparator<Map.Entry<LocalDate, DaySyncInfo>>())
                        .filter { (_, dateInfo) ->
                            dateInfo.status == DownloadStatus.ERROR
                        }
                        .map(EntryToDateMapper)
                        .toList()

                    // Only days left in ERROR are retried, all sharing one new download time.
                    // startDownload still refuses if a batch began during the delay.
                    if (errorsToRetry.isNotEmpty()) {
                        startDownload(toCallObjects(errorsToRetry, Instant.now()))
                    }
                }
            }

    }

    /**
     * When this is false, loadMoreData falls back to a plain resync at the current size instead of
     * growing it.
     */
    fun canLoadMore(): Boolean {
        val noNetworkErrors = callStateSubject.value!!.idle &&
                daySyncInfoSubject.value!!.none { (_, dateInfo) -> dateInfo.status == DownloadStatus.ERROR }
        return eventSyncRepo.programmeSize < eventSyncRepo.defaultSize && noNetworkErrors
    }

    /**
     * All CallObjects of one batch share the same download time, and so the same millis in their
     * DayPeriod.
     */
    fun toCallObjects(
        localDates: List<LocalDate>,
        downloadTime: Instant
    ): List<CallObject> = localDates.map { CallObject(it, downloadTime) }

    fun startDownload(calls: List<CallObject>) {

        // Locking on the subject makes the check and the switch to DOWNLOADING a single step, so
        // two racing callers cannot both start a batch. The losing caller's days are dropped, not
        // queued.
        synchronized(callStateSubject) {
            if (callStateSubject.value!!.downloading) {
                Logger.log(Log.DEBUG, "EventSync", "Sync already in progress")
                return
            } else {
                callStateSubject.onNext(DownloadCallState.DOWNLOADING)
            }
        }

        // Replaces the whole status map with QUEUED entries for this batch. If two calls fall on
        // the same date, associate keeps the last one.
        daySyncInfoSubject.onNext(
            calls.map<CallObject, DaySyncInfo> {
                DaySyncInfo(it.dayPeriod, DownloadStatus.QUEUED)
            }.associate { it.dayPeriod.toLocalDate() to it }
        )

        val downloadCalls = calls
            .map { call ->
                // Create download call delays
                val downloadTimeCalls = Completable.defer(ScheduleTask(call, this))

                // Create the download query call
                val date = call.date
                // The query spans from startOfDayDateTime of the date to that of the next date,
                // both printed with the zone offset. For example, a call for the 5th covers the
                // 5th to the 6th.
                val start = startOfDayDateTime(date)
                val end = startOfDayDateTime(date.plusDays(1))
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
                val from = formatter.print(start)
                val to = formatter.print(end)
                // onErrorReturn turns a failed query into an ordinary value, so one bad day does
                // not end the chain for the days after it.
                val downloadCall = Single.create(EventsQuerySource(eventService.apolloService, to, from))
                    .map(EventListResponseMapper)
                    .onErrorReturn(EventListErrorHandler)
                    .map(EventListNotFoundMapper)
                    .map(EventListMapper(call))

                // Run the download call once its delay has completed
                downloadTimeCalls.andThen(downloadCall)
            }

        // concat subscribes to each day only after the previous one finishes, so the days run one
        // at a time in list order. The Disposable is not kept, so the batch cannot be cancelled
        // from here. Any error that reaches the end goes to EventSyncErrorMapper.
        Single.concat(downloadCalls)
            .map(EventSaver(this))
            .doOnNext(DayResultHandler(this))
            .ignoreElements()
            .doOnComplete(DownloadCompleteTask(this))
            // No matter what if this error occurs make sure we finish nice and graceful
            .onErrorResumeNext(EventSyncErrorMapper(this))
            .subscribe()
    }

    fun getDownloadedDayPeriods(): List<DayPeriod> {
        return eventSyncRepo.dayPeriods
    }

    fun getDayCount(): Int {
        return eventSyncRepo.programmeSize.days
    }

    // Increases the size of the supported programme size so we can download a larger range
    fun loadMoreData(fromDate: LocalDate) {

        Logger.log(Log.DEBUG, "EventSync", "Request to load more data from $fromDate")
        // fromDate is only logged. When no more can be loaded, the request becomes a resync from
        // today at the current size.
        if (!canLoadMore()) {
            Logger.log(Log.WARN, "EventSync", "Attempt to load extra days when user is at the maximum")
            syncDays(appDateManager.nowNz().toLocalDate(), Instant.now())
            return
        }

        // The next size is the next ViewingPeriod in declaration order. getOrNull gives null past
        // the last one.
        val nextSize: ViewingPeriod? = ViewingPeriod.values().getOrNull(eventSyncRepo.programmeSize.ordinal + 1)
        if (nextSize == null) {
            Logger.report("EventSync", (IllegalStateException("No next ProgrammeSize")))
            // Don't crash, just fetch what we have from today
            syncDays(appDateManager.nowNz().toLocalDate(), Instant.now())
            return
        }
        // Only the size changes on this path. The method starts no download itself.
        eventSyncRepo.programmeSize = nextSize
    }

    /**
     * Equality and hash use only date and downloadTime. dayPeriod is derived from those two.
     */
    class CallObject(
        val date: LocalDate,
        val downloadTime: Instant) {

        val dayPeriod: DayPeriod = DayPeriod(date, downloadTime.millis)

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CallObject) return false
            return date == o.date && downloadTime == o.downloadTime
        }

        override fun hashCode(): Int {
            return 31 * date.hashCode() + downloadTime.hashCode()
        }

        override fun toString(): String {
            return "CallObject{" +
                "dayPeriod=" + dayPeriod +
                '}'
        }
    }

    fun syncDays(startFromDate: LocalDate, downloadTime: Instant) {
        Logger.log(Log.VERBOSE, "EventSync", "sync startFromDate=$startFromDate downloadTime=$downloadTime")
        // Example: if today is the 1st and the size is 7 days, the range ends on the 7th whatever
        // startFromDate is.
        val endOfRange = appDateManager.nowNz().toLocalDate().plusDays(getDayCount() - 1)
        Logger.log(Log.DEBUG, "EventSync", "Starting download process for date range " + "$startFromDate..$endOfRange")

        val dateRange = LocalDateRangeIterator(startFromDate, endOfRange)
        val dates = dateRange.asSequence().toList()
        startDownload(toCallObjects(dates, downloadTime))
    }

    /** Starts a sync when one is required and returns the download call state */
    fun requestSync(isPullToRefresh: Boolean): Observable<DownloadCallState> {

        val now = appDateManager.nowNz()
        val settings = eventSyncDecider.programmeSettings
        val dayPeriods = settings.dayPeriods
        var syncRequired = true
        // A sync is skipped only when it is not a pull to refresh, no sync is pending, some days
        // are stored and the last stored day is today or later. Even then, it runs once the
        // interval has passed.
        if (!isPullToRefresh && !settings.isSyncPending && dayPeriods.isNotEmpty() &&
            dayPeriods.last().toLocalDate() >= now.toLocalDate()) {
            // Only sync again once the download interval has passed since the last download
            val timeWhenDownloadsCanBegin = DateTime(settings.prefs.lastDownloadMs, appDateManager.nzTimeZone)
                .plusMinutes(eventSyncDecider.config.getInt("download_interval"))
            Logger.log(Log.DEBUG, "EventSyncDecider",
                "isSyncRequired() timeWhenDownloadsCanBegin=" + timeWhenDownloadsCanBegin +
                        ", now=" + now)
            // Example: a last download at 10:00 with a download_interval of 60 allows a sync only
            // after 11:00. At exactly 11:00, isBefore is still false.
            syncRequired = timeWhenDownloadsCanBegin.isBefore(now)
        } else {
            val reason = when {
                isPullToRefresh -> "pull to refresh"
                settings.isSyncPending -> "force next sync"
                dayPeriods.isEmpty() -> "no days downloaded"
                else -> "last downloaded day is before now"
            }
            Logger.log(Log.DEBUG, "EventSyncDecider", "sync is required. reason=$reason")
        }

        if (!syncRequired) {
            return callStateSubject.hide()
        } else {
            // Syncs that are not a pull to refresh reset the size to DAYS_7 first, so getDayCount
            // inside syncDays already uses it. A pull to refresh keeps any size that loadMoreData
            // grew.
            if (!isPullToRefresh && eventSyncRepo.programmeSize != ViewingPeriod.DAYS_7) {
                eventSyncRepo.programmeSize = ViewingPeriod.DAYS_7
            }
            syncDays(now.toLocalDate(), now.toInstant())
        }
        // Both paths return the same read-only view, which replays the current call state to each
        // new subscriber.
        return callStateSubject.hide()
    }
}
