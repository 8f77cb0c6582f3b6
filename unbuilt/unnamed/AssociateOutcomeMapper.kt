package unnamed

/**
 * Maps an associate outcome to a Completable that fails with the outcome's error, or completes when there is none.
 */
class AssociateOutcomeMapper<T, R> constructor(
    val parent: AssociateService.Owner
) : MapperFunction<Any, Completable> {
    override fun apply(requestOutcome: Any): Completable {
        // Throws ClassCastException for any input that is not an AssociateOutcome.
        val associateOutcome = requestOutcome as AssociateOutcome
        val requestError: ShopfrontNetworkError? = associateOutcome.error
        return if (requestError != null) {
            // An error without an exception still fails, using a generic RuntimeException.
            val exception = requestError.exception ?: RuntimeException("Unknown network error")
            ErrorCompletable(exception)
        } else {
            CompleteCompletable.INSTANCE
        }
    }
}
