package unnamed

import io.reactivex.functions.Consumer
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

class SearchResultConsumer constructor(val fragment: SearchResultsFragment, val query: String) : Consumer<RequestOutcome<Array<SearchResultGroup>>> {

    override fun accept(outcome: RequestOutcome<Array<SearchResultGroup>>) {
        // The finished request's disposable is removed from every lifecycle container before being
        // disposed, so none of them disposes it again later.
        fragment.searchDisposable?.let { disposable ->
            fragment.onPauseDisposables.delete(disposable)
            fragment.onStopDisposables.delete(disposable)
            fragment.onDestroyViewDisposables.delete(disposable)
            fragment.onDestroyDisposables.delete(disposable)
            disposable.dispose()
        }
        fragment.searchDisposable = null
        when {
            // Returns early only when there is no error and a response is present; a missing
            // response with no error falls through to onSearchStateChanged(false, null).
            outcome.error == null -> outcome.response?.let { fragment.groups = it;fragment.onSearchStateChanged?.invoke(true, null); return }
        }
        fragment.onSearchStateChanged?.invoke(false, outcome.error)

        when {
            // Only app and server errors are logged; other errors are reported through onSearchStateChanged
            // alone.
            outcome.error?.isAppError == true -> Logger.logException("RetainedSearchFragment", Exception("Error while execute search: $query", outcome.error?.exception))
            outcome.error?.isServerError == true -> Logger.logException("RetainedSearchFragment", Exception("Error while execute search: $query", outcome.error?.exception))
        }
    }
}
