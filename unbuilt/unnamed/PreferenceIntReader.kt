/*
 * A function object that reads one int preference by key, returning defaultValue when the key is
 * absent.
 */
package unnamed

import android.content.SharedPreferences

class PreferenceIntReader(
    val key: String,
    val defaultValue: Int,
) : (SharedPreferences) -> Int {

    override fun invoke(sharedPrefs: SharedPreferences): Int =
        sharedPrefs.getInt(key, defaultValue)
}
