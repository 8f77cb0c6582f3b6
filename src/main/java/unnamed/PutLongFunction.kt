/*
 * Wraps Editor.putLong with a fixed key as a function value, returning the editor that putLong
 * returns, so calls can be chained.
 */
package unnamed

import android.content.SharedPreferences

internal class PutLongFunction(
  private val key: String?
) : (SharedPreferences.Editor, Long) -> SharedPreferences.Editor {
  override fun invoke(editor: SharedPreferences.Editor, value: Long): SharedPreferences.Editor =
      editor.putLong(key, value)
}
