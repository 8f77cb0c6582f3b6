/*
 * Turns a tree of ViewItems into a flat list for a diffing RecyclerView adapter. Subclasses build
 * ViewItems from source data with createItemModel, items holds the top-level tree, and submitList
 * flattens it before ListAdapter diffs and shows it. View types are each item's viewType ordinal,
 * layouts are read by casting this adapter to SearchResultsAdapter, and binding hands each item an
 * ItemSelectionLambda tied to this adapter.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class DiffRecyclerAdapter<I>(
    diffCallback: DiffUtil.ItemCallback<ViewItem>,
) : ListAdapter<ViewItem, ItemViewHolder>(diffCallback) {

    var items = emptyList<ViewItem>()
    /**
     * Holds the last flattened list sent to submitList, not the tree in items.
     */
    protected var displayedItems = items

    abstract fun createItemModel(item: I, selected: Boolean): ViewItem

    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = when (ItemViewType.values()[viewType]) {
            ItemViewType.HEADER -> (this as SearchResultsAdapter).headerLayout
            ItemViewType.EVENT -> (this as SearchResultsAdapter).eventLayout
        }
        val view: View = parent.inflate(layout)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, index: Int) {
        val item = currentList[index]
        item.bind(holder.view, ItemSelectionLambda(this, item))
    }

    protected fun createItems(data: List<I>?, selected: Boolean): List<ViewItem> {
        val items = mutableListOf<ViewItem>()
        for (item in (data ?: emptyList())) {
            items += createItemModel(item, selected)
        }
        return items.toList()
    }

    fun submitList() {
        // For items [A selected with children B and C, D], the list becomes [A, B, C, D]; an
        // unselected child shows but its own children do not.
        val list = items.flatMap { flattenItem(it) }
        displayedItems = list
        submitList(list)
    }

    // Selected items are followed by their flattened children.
    private fun flattenItem(item: ViewItem): List<ViewItem> =
        if (item.selected)
            listOf(item) + item.children.flatMap { flattenItem(it) }
        else
            listOf(item)

    protected fun submitArray(data: Array<out I>) {
        items = data.map { createItemModel(it, false) }
        submitList()
    }

    /**
     * Returns a new tree where an item with a matching itemId gets the given selected value and
     * its children are not searched. Every other item is copied with null for that argument, and
     * its children are searched recursively.
     */
    fun updateItemById(list: List<ViewItem>, id: String, selected: Boolean): List<ViewItem> =
        list.map {
            if (it.itemId == id) {
                it.copyWithChildren(it.children, selected)
            } else {
                it.copyWithChildren(updateItemById(it.children, id, selected), null)
            }
        }
}
