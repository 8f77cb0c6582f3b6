/*
 * Base for a tree of list items. totalCount adds up each direct child's getCount once, at
 * construction. By default a childless item counts 0, so a leaf adds to its parent's total only if
 * a subclass overrides getCount.
 */
package unnamed

import android.view.View

abstract class ViewItem(
    val viewType: ItemViewType,
    val itemId: String,
    val isEnabled: Boolean,
    val children: List<ViewItem>,
    val selected: Boolean
) {

    val totalCount: Int
    val hasChildren: Boolean

    init {

        var count = 0
        for (child in children) {
            count += child.getCount()
        }
        this.totalCount = count
        hasChildren = children.isNotEmpty()
    }

    fun visibility(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    open fun getCount(): Int {
        return totalCount
    }

    abstract fun bind(
        view: View,
        onSelected: (Boolean) -> Unit
    )

    abstract fun copyWithChildren(newChildren: List<ViewItem>, selected: Boolean?): ViewItem
}
