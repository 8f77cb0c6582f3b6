/*
 * Keeps search state in a fragment that survives recreation: the search service, remote config,
 * the current search subscription, result groups, a state-change callback and expanded flags per
 * key.
 */
package unnamed

import android.os.Bundle
import io.reactivex.disposables.Disposable
import nz.co.qualatix.search.network.SearchEventsSearchService
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

class SearchResultsFragment : BaseFragment() {

    lateinit var searchEventsSearchService: SearchEventsSearchService

    lateinit var configsManager: RemoteConfig

    var searchDisposable: Disposable? = null

    var groups: Array<SearchResultGroup>? = null

    var onSearchStateChanged: ((Boolean, NetworkError?) -> Unit)? = null

    var expandedStates: Map<String, Boolean> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps these fields across configuration changes instead of
        // rebuilding them.
        setRetainInstance(true)
        // The cast throws if the component is not an AppComponent. The lateinit services can be
        // used only after this runs.
        val component = getComponent() as AppComponent
        searchEventsSearchService = component.searchEventsSearchServiceProvider.get()
        configsManager = component.remoteConfigProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
