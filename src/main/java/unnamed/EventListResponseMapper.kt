/*
 * Turns an event list response into a RequestOutcome, keeping the response when hasEventsPredicate
 * accepts it and otherwise carrying a NetworkError built from server status -1.
 */
package unnamed

import io.reactivex.functions.Function
import nz.co.qualatix.event.network.EventListResponse

object EventListResponseMapper : Function<EventListResponse, RequestOutcome<EventListResponse>> {
    override fun apply(response: EventListResponse): RequestOutcome<EventListResponse> {
        return if (hasEventsPredicate(response)) {
            RequestOutcome(response = response)
        } else {
            RequestOutcome(error = NetworkError.fromServerStatus(-1))
        }
    }
}
