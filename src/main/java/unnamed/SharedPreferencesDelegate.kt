/*
 * Property delegate that stores a value as a JSON string under one SharedPreferences key and reads
 * it back with GSON using the given Type.
 */
package unnamed

import android.content.SharedPreferences

import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SharedPreferencesDelegate<T>(
    private val sharedPrefs: SharedPreferences,
    private val key: String,
    private val defaultValue: T? = null,
    private val type: Type
) : ReadWriteProperty<Any?, T?> {

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
    val editor = sharedPrefs.edit()
    // Assigning null stores a null string, so the next getValue finds nothing under the key and
    // returns defaultValue.
    editor.putString(key, value?.toJson())
    editor.apply()
  }

  override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
    val serializedObject = sharedPrefs.getString(key, null)
    return serializedObject?.let { GSON.fromJson<T>(it, type) } ?: defaultValue
  }
}
