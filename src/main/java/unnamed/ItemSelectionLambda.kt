/*
 * Applies a selection change by rebuilding the adapter's items with the holder's item updated,
 * storing them back, then submitting the list.
 */
package unnamed

class ItemSelectionLambda(
    val item: DiffRecyclerAdapter<*>,
    val holder: ViewItem
) : Function1<Boolean, Unit> {
    override fun invoke(isSelected: Boolean) {
        item.updateItemById(item.items, holder.itemId, isSelected).apply {
            item.items = this
        }

        item.submitList()
    }
}
