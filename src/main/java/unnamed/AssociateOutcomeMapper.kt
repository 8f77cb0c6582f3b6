package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Maps an associate outcome to a Completable that fails with the outcome's error, or completes when there is none.
 */
class AssociateOutcomeMapper : Function<Any, Completable> {
    override fun apply(requestOutcome: Any): Completable {
        // Throws ClassCastException for any input that is not a RequestOutcome.
        val associateOutcome = requestOutcome as RequestOutcome<*>
        val requestError: NetworkError? = associateOutcome.error
        return if (requestError != null) {
            // An error without an exception still fails, using a generic RuntimeException.
            val exception = requestError.exception ?: RuntimeException("Unknown network error")
            Completable.error(exception)
        } else {
            Completable.complete()
        }
    }
}
