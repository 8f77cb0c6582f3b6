/*
 * Holds one drawer menu entry, labelled by a literal string or a string resource id, with optional
 * nested child entries.
 */
package unnamed

import android.content.res.Resources

/**
 * A single drawer menu item
 */
data class DrawerMenuItem constructor(
  val nameString: String = "",
  val nameId: Int = 0,
  val icon: Int,
  val id: Int,
  val order: Int,
  val childItems: List<DrawerMenuItem> = emptyList()
) {
  val hasChildren = childItems.isNotEmpty()

  /**
   * A blank nameString falls back to nameId, so an item built with neither needs a valid resource
   * id.
   */
  fun resolveName(resources: Resources): String =
      if (nameString.isBlank()) resources.getString(nameId) else nameString
}
