package unnamed

import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

/**
 * The search results list: channels keyed by zero-padded number, the reminder and recording ids
 * that set the badges, and the handler a tapped event is passed to.
 */
class SearchResultsListAdapter(val onCellSelected: (BasicEvent) -> Unit) : SearchResultsAdapter() {
    val channels = mutableMapOf<String, ItemWrapper>()
    val reminders = mutableSetOf<String>()
    val recordings = mutableSetOf<String>()

    fun updateGroups(groups: Array<SearchResultGroup>) = submitArray(groups)

    /** The shown event row with this id, or null when it is not shown. */
    fun findEvent(id: String): SearchEventItem? =
        currentList.firstOrNull { it.itemId == id } as? SearchEventItem

    /** Id and expanded state of every item, at any depth. */
    fun expandedStates(items: List<ViewItem>): List<Pair<String, Boolean>> =
        items.flatMap { listOf(it.itemId to it.selected) + expandedStates(it.children) }

    /** Applies saved states by id at any depth; an id with no saved state keeps its own. */
    fun selections(items: List<ViewItem>, states: Map<String, Boolean>): List<ViewItem> =
        items.map { it.copyWithChildren(selections(it.children, states), states[it.itemId]) }
}
