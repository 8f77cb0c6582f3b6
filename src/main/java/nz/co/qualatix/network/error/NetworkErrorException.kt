/*
 * Wraps a NetworkError and an optional message as an exception whose message joins both. Equality
 * and hashing use both fields, but toString shows only the network error.
 */
package nz.co.qualatix.network.error

import unnamed.NetworkError

class NetworkErrorException(
    val networkError: NetworkError,
    val errorMessage: String?
) : Exception("${errorMessage ?: ""} networkError=$networkError") {

    override fun toString(): String = networkError.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkErrorException) return false

        if (networkError != other.networkError) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = networkError.hashCode()
        // A null message adds 0, so equal pairs hash alike.
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }
}
