package unnamed

import java.util.Arrays

/**
 * Similar to Either<T, Error>, except that it blows up if you try to create
 * the object with more than one arg, and blows up if all of the args are null
 */
data class RequestOutcome<T> (
    val response: T? = null,
    val error: NetworkError? = null
){
    init {
        val args = arrayOf<Any?>(response, error)
        // Exactly one of response and error must be non-null; both set or both null throws
        // IllegalArgumentException.
        require(args.filterNotNull().apply {
            require(size <= 1) { "More than one argument is non-null. args=${Arrays.toString(args)}" }
        }.isNotEmpty()) {
            "All arguments are null" }
    }

    companion object
}
