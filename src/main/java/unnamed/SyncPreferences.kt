/*
 * Keeps sync state in SharedPreferences: the downloaded day periods as a typed list, the last full
 * update time, a flag that forces the next sync, and the guide length. The first three go through
 * delegate objects bound to fixed keys, and lastDownloadMs forwards to the time delegate.
 * programmeSize reads and writes a plain int of days.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty
import nz.co.qualatix.event.sync.DayPeriod

class SyncPreferences(val prefs: SharedPreferences) {

    val defaultPeriod = ViewingPeriod.DAYS_7

    /**
     * Subclassed so the generic list type survives erasure and can be handed to the delegate as a
     * Type for Gson.
     */
    class DayPeriodListTypeToken : TypeToken<List<DayPeriod?>?>()

    /**
     * The default is null, not an empty list, so callers can tell a value that was never stored
     * from an empty one.
     */
    internal val dayPeriodsDownloadedPref: SharedPreferencesDelegate<List<DayPeriod>?> = SharedPreferencesDelegate(
        sharedPrefs = prefs,
        key = "dayPeriodsDownloaded",
        defaultValue = null,
        type = DayPeriodListTypeToken().type
    )
    internal val lastFullUpdateTimeMsPref: PreferenceProperty<Long> = PreferenceProperty(
        sharedPrefs = prefs,
        retrieveValue = GetLongFunction("lastFullUpdateTimeMs", 0L),
        storeValue = PutLongFunction("lastFullUpdateTimeMs"))
    internal val forceNextSyncRequiredPref: PreferenceProperty<Boolean> = PreferenceProperty(
        sharedPrefs = prefs,
        retrieveValue = GetBooleanFunction("forceNextSyncRequired", false),
        storeValue = PutBooleanFunction("forceNextSyncRequired")
    )

    /** When the last full download finished. */
    var lastDownloadMs: Long by lastFullUpdateTimeMsPref

    /** The number of days kept in the guide; the shortest period until it is extended. */
    var programmeSize: ViewingPeriod
        get() = ViewingPeriod.fromDays(prefs.getInt("programmeSize", defaultPeriod.days)) ?: defaultPeriod
        set(value) = prefs.edit().putInt("programmeSize", value.days).apply()

    companion object {
        /** The delegated properties in declaration order, as the delegates' callers index them. */
        val properties: Array<KProperty<*>> = arrayOf(
            SyncPreferences::dayPeriodsDownloadedPref,
            SyncPreferences::lastFullUpdateTimeMsPref,
            SyncPreferences::forceNextSyncRequiredPref)
    }
}
