/*
 * Turns a 404 error outcome into a successful one with an empty event list, so callers see no
 * events instead of an error; any other outcome passes through unchanged.
 */
package unnamed

import io.reactivex.functions.Function
import nz.co.qualatix.event.network.EventListResponse

object EventListNotFoundMapper : Function<RequestOutcome<EventListResponse>, RequestOutcome<EventListResponse>> {

    override fun apply(outcome: RequestOutcome<EventListResponse>): RequestOutcome<EventListResponse> {
        if (outcome.error?.httpStatusCode == 404) {
            return RequestOutcome(EventListResponse(emptyList()))
        }

        return outcome
    }
}
