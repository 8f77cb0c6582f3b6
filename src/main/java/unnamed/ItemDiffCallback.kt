package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<ViewItem>() {
    override fun areItemsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        val oldViewItem = oldItem as ViewItem
        val newViewItem = newItem as ViewItem

        // A change in selection counts as a different item, so toggling selection is treated as
        // replacing the row.
        return oldViewItem.itemId == newViewItem.itemId && oldViewItem.selected == newViewItem.selected
    }

    override fun areContentsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        val oldViewItem = oldItem as ViewItem
        val newViewItem = newItem as ViewItem

        // DiffUtil only calls this after areItemsTheSame is true, so here it always returns true.
        return oldViewItem.itemId == newViewItem.itemId
    }
}
