/*
 * Turns any throwable into a request outcome that carries a network error parsed from it.
 */
package unnamed

object ErrorMapper : Function<Throwable, RequestOutcome<out Any>> {
    override fun apply(throwable: Throwable): RequestOutcome<out Any> =
        RequestOutcome(error = NetworkError.Companion.fromThrowable(throwable, NetworkError.msParser))
}
