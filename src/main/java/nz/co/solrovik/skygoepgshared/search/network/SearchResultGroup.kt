/*
 * Network model that groups search events under a category; the list may be null.
 */
package nz.co.solrovik.skygoepgshared.search.network

import androidx.annotation.Keep
import unnamed.NetworkModel

@Keep
data class SearchResultGroup(var category: String,
                             var events: MutableList<SearchResultEvent>?): NetworkModel
