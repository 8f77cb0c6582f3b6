/*
 * Turns any error in a search stream into a RequestOutcome that holds only a NetworkError, so the
 * error becomes a value.
 */
package unnamed

import io.reactivex.functions.Function
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

internal object SearchErrorMapper: Function<Throwable, RequestOutcome<Array<SearchResultGroup>>> {
    override fun apply(input: Throwable): RequestOutcome<Array<SearchResultGroup>> {
        return RequestOutcome(error = NetworkError.fromThrowable(input))
    }
}
