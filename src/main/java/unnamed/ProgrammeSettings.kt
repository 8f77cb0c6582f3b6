/*
 * Keeps the programme size and the downloaded day periods in BehaviorSubjects seeded from
 * SyncPreferences, so new subscribers get the current value at once. Each setter writes the
 * preference first and then emits the value. Setting the programme size also reports its day count
 * to the ProgressListener, and init does the same once for the stored size.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.event.sync.DayPeriod

/**
 * Programme settings, such as which days are downloaded and the programme size.
 */
class ProgrammeSettings(val prefs: SyncPreferences, private val errorReporting: ProgressListener) {

    val defaultSize = ViewingPeriod.DAYS_28

    private val programmeSizeSubject: BehaviorSubject<ViewingPeriod> = BehaviorSubject.createDefault(prefs.programmeSize)
    val programmeSizeObservable: Observable<ViewingPeriod> = programmeSizeSubject.hide()

    /**
     * The stored value falls back to an empty list when null, so the dayPeriods getter's !! on the
     * subject value holds.
     */
    private val dayPeriodsDownloadedSubject = BehaviorSubject.createDefault(prefs.dayPeriodsDownloadedPref.getValue(prefs, SyncPreferences.properties[0]) as List<DayPeriod>? ?: emptyList())
    val dayPeriodsObservable: Observable<List<DayPeriod>> = dayPeriodsDownloadedSubject.hide()



    var dayPeriods: List<DayPeriod>
        get() = dayPeriodsDownloadedSubject.value!!
        set(value) {
            prefs.dayPeriodsDownloadedPref.setValue(prefs, SyncPreferences.properties[0], value)
            dayPeriodsDownloadedSubject.onNext(value)
        }

    /**
     * Reads and writes the preference directly, with no subject, so changes are not observable.
     */
    var isSyncPending: Boolean
        get() = prefs.forceNextSyncRequiredPref.getValue(prefs, SyncPreferences.properties[2]) as Boolean
        set(value) = prefs.forceNextSyncRequiredPref.setValue(prefs, SyncPreferences.properties[2], value)

    var programmeSize: ViewingPeriod
        get() = programmeSizeSubject.value!!
        set(value) {
            prefs.programmeSize = value
            errorReporting.onProgress(value.days)
            programmeSizeSubject.onNext(value)
        }

  /**
   * Runs after every property initialiser, so the programmeSize getter can read the subject here.
   */
  init {
        // report the initial programme size
        errorReporting.onProgress(programmeSize.days)
    }

}
