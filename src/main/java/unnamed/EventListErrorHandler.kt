package unnamed

import io.reactivex.functions.Function
import nz.co.qualatix.event.network.EventListResponse

/** A failed events call becomes an error outcome carrying the NetworkError of its throwable. */
object EventListErrorHandler : Function<Throwable, RequestOutcome<EventListResponse>> {
    override fun apply(error: Throwable): RequestOutcome<EventListResponse> =
        RequestOutcome(error = NetworkError.fromThrowable(error))
}
