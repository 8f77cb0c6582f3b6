/*
 * Returns true when the search result group array is not empty.
 */
package unnamed

import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

object NonEmptyGroupsFilter: (Array<SearchResultGroup>) -> Boolean {
  override fun invoke(groups: Array<SearchResultGroup>) = groups.isNotEmpty()

}
