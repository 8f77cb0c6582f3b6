/*
 * Kotlin property delegate over SharedPreferences: each read calls retrieveValue with no caching,
 * and each write opens a new Editor, lets storeValue put the value, then applies it.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class PreferenceProperty<T>(
    private val sharedPrefs: SharedPreferences,
    private val retrieveValue: (SharedPreferences) -> T,
    private val storeValue: (SharedPreferences.Editor, T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return retrieveValue.invoke(sharedPrefs) }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // storeValue must return an editor holding the change, since apply() is called on whatever
        // it returns; apply writes to disk asynchronously.
        storeValue.invoke(sharedPrefs.edit(), value).apply()
    }
}
