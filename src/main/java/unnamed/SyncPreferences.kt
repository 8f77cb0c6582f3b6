package unnamed

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import nz.co.qualatix.event.sync.DayPeriod

class SyncPreferences(val prefs: SharedPreferences) {

    val defaultPeriod = SyncPeriod.DAYS_7

    class DayPeriodListTypeToken : TypeToken<List<DayPeriod?>?>()

    /**
     * A Gson type token carries the generic list type past erasure. The value is null until a list
     * is first stored.
     */
    val dayPeriodsDownloadedPref: SharedPreferencesDelegate<List<DayPeriod>?> = SharedPreferencesDelegate(
        prefs = prefs,
        keyOfTheProperty = "dayPeriodsDownloaded",
        defaultValue = null,
        propertyTypeOfReflection = DayPeriodListTypeToken().type
    )
    /**
     * Both read their defaults when the key is absent: 0L for the update time and false for the
     * force flag.
     */
    val lastFullUpdateTimeMsPref: PreferenceProperty<Long> = PreferenceProperty(
        prefs = prefs,
        getter = GetLongFunction("lastFullUpdateTimeMs", 0L),
        putter = PutLongFunction("lastFullUpdateTimeMs"))
    val forceNextSyncRequiredPref: PreferenceProperty<Boolean> = PreferenceProperty(
        prefs = prefs,
        getter = GetBooleanFunction("forceNextSyncRequired", false),
        putter = PutBooleanFunction("forceNextSyncRequired")
    )
}
