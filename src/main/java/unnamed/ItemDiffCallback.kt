/*
 * Tells DiffUtil how to compare ViewItems: items match when itemId and selected both agree, and
 * contents match on itemId alone.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<ViewItem>() {
    override fun areItemsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        return oldItem.itemId == newItem.itemId && oldItem.selected == newItem.selected
    }

    override fun areContentsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }
}
