package unnamed

import android.os.Bundle
import nz.co.qualatix.search.network.SearchEventsSearchService
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

class SearchResultsFragment : BaseFragment() {

    var searchService: SearchEventsSearchService? = null

    var repository: RemoteConfig? = null

    var disposables: DisposableSet? = null

    var searchResultGroups: Array<SearchResultGroup>? = null

    var onResultSelected: ((Boolean, NetworkError?) -> Unit)? = null

    var selections: Map<String, Boolean> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance survives configuration changes, so onCreate and these lookups run
        // once per instance.
        setRetainInstance(true)
        // getComponent() must return an AppComponent, or the cast throws.
        val component = getComponent() as AppComponent
        // The service is fetched once here and reused for this fragment's lifetime.
        searchService = component.searchEventsSearchService.get()
        repository = component.remoteConfig.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
