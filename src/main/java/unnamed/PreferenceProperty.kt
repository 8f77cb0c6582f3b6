package unnamed

import android.content.SharedPreferences

/**
 * Property delegate backed by SharedPreferences; nothing is cached, so every get reads again.
 */
internal class PreferenceProperty<T>(
    private val sharedPrefs: SharedPreferences,
    private val retrieveValue: UnaryFunction<SharedPreferences, T>,
    private val storeValue: TriFunction<SharedPreferences.Editor, T, SharedPreferences.Editor>
) : ValueProperty<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: Property2<*>): T {
        return retrieveValue.invoke(sharedPrefs) }

    override operator fun setValue(thisRef: Any?, property: Property2<*>, value: T) {
        // apply writes to disk asynchronously, but a following get already sees the new value.
        storeValue.invoke(sharedPrefs.edit(), value).apply()
    }
}
