/*
 * Forwards each basic event it receives to the owning search results adapter's cell-selected
 * callback.
 */
package unnamed

class CellSelectionHandler(private val owner: SearchResultsListAdapter) :
    (BasicEvent) -> Unit {
    private fun handle(evt: BasicEvent) {
        return owner.onCellSelected.invoke(evt)
    }

    override fun invoke(event: BasicEvent) =
        handle(event)
}
