/*
 * Models a fetch as idle, loading, or failed with an optional network error.
 */
package unnamed

sealed class FetchResult {
  data class Error(val networkError: NetworkError? = null) : FetchResult()

  object IdleState : FetchResult()

  object LoadingState : FetchResult()
}
