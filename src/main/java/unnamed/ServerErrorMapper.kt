/*
 * Maps an error to a failed Completable: a Retrofit HTTP error is wrapped in a ServerException
 * carrying the status code and a message, and any other error is passed through as it is. The
 * message is the body's message field when the response is JSON, or the raw body text otherwise.
 * It is null when the body is missing, blank or unreadable.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import java.io.IOException

import nz.co.qualatix.network.ServerException
import nz.co.qualatix.network.error.ServerErrorResponseCsl

import retrofit2.HttpException

object ServerErrorMapper : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): CompletableSource {
        var statusAndBody: ServerStatus? = null
        if (error is HttpException) {
            val statusCode = error.code()
            // An IOException while reading the body is handled like an empty body, so the status
            // code is still reported.
            val responseString = try {
                error.response()
                    ?.errorBody()
                    ?.string()
            } catch (e: IOException) {
                null
            }

            if (responseString.isNullOrBlank()) {
                statusAndBody = ServerStatus(null, statusCode)
            } else {
                // The check uses contains, so a Content-Type such as application/json with a
                // charset suffix still counts as JSON.
                val isJson = error.response()
                    ?.headers()
                    ?.get("Content-Type")
                    ?.contains("application/json") == true
                if (isJson) {
                    // If the JSON parses to null, the message is null but the status code is kept.
                    val errorResponseCsl = GSON.fromJson(responseString,
                        ServerErrorResponseToken().type) as ServerErrorResponseCsl?
                    statusAndBody = ServerStatus(errorResponseCsl?.message, statusCode)
                } else {
                    statusAndBody = ServerStatus(responseString, statusCode)
                }
            }
        }

        return Completable.error(if (statusAndBody != null)
            ServerException("register", statusAndBody, error)
        else error)
    }
}
