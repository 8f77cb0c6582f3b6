/*
 * Function objects that tie a SharedPreferences read or write to one key. This lets a key and its
 * default be passed where a plain preferences function is expected.
 */
package unnamed

import android.content.SharedPreferences

internal class GetLongFunction(
  private val key: String?,
  private val defaultValue: Long
) : (SharedPreferences) -> Long {
  /**
   * Gives defaultValue when the key is absent. A key stored with another type makes getLong throw
   * a ClassCastException.
   */
  override fun invoke(prefs: SharedPreferences): Long = prefs.getLong(key, defaultValue)
}

internal class GetBooleanFunction(
  private val key: String?,
  private val defaultValue: Boolean
) : (SharedPreferences) -> Boolean {
  override fun invoke(prefs: SharedPreferences): Boolean = prefs.getBoolean(key, defaultValue)
}

internal class PutBooleanFunction(
  private val key: String?
) : (SharedPreferences.Editor, Boolean) -> SharedPreferences.Editor {
  /**
   * Returns the editor so calls can chain; nothing is saved until apply or commit is called on it.
   */
  override fun invoke(editor: SharedPreferences.Editor, value: Boolean): SharedPreferences.Editor =
      editor.putBoolean(key, value)
}
