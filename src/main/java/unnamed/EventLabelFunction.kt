/*
 * Formats a search result event as "id: title", for example as a joinToString transform.
 */
package unnamed

import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent

object EventLabelFunction : (SearchResultEvent) -> CharSequence {
    override fun invoke(event: SearchResultEvent): CharSequence = event
            .run {
                "$id: $title"
            }
}
