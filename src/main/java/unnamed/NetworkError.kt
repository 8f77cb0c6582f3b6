/*
 * Classifies a failed network call by flags (internet down, network I/O, app-side or server error)
 * and records the status code, server message and cause; instances are made through the
 * companion's factories. fromThrowable is the main entry point. An HttpException becomes a server
 * error, and its error body goes to a pluggable parser. An IOException becomes a network error,
 * flagged as internet-down only for an unknown host. Anything else becomes an app error. msParser
 * and cslParser read serverMessage from two server error JSON shapes and leave it null when the
 * body is blank or unparseable.
 */
package unnamed

import com.google.gson.JsonParseException
import nz.co.qualatix.network.error.NetworkErrorException
import nz.co.qualatix.network.error.ServerErrorResponseCsl
import nz.co.qualatix.network.error.ServerErrorResponseMsl
import retrofit2.HttpException
import java.io.IOException
import java.net.UnknownHostException

data class NetworkError (var isInternetDown: Boolean = false,
                         var isNetworkError: Boolean = false,
                         var isAppError: Boolean = false,
                         var isServerError: Boolean = false,
                         var httpStatusCode: Int = 0,
                         var serverMessage: String? = null,
                         var serverErrorCode: String? = null,
                         var exception: Throwable? = null) {

    fun createWithTrimmedStack(message: String) : NetworkErrorException {
        val exception = NetworkErrorException(this, message)
        // Removes the topmost frame, the one recorded inside this method, so the trace begins at
        // the caller.
        exception.stackTrace = exception.stackTrace.sliceArray(1..(exception.stackTrace.size - 1))
        return exception
    }

    companion object {
        fun fromAppException (exception: Throwable) : NetworkError =
                NetworkError(isAppError = true, exception = exception)

        fun fromHttpError(statusCode: Int, body: String?, bodyParser: (String?, NetworkError) -> Unit): NetworkError {
            val error = NetworkError()
            error.httpStatusCode = statusCode
            error.isServerError = true
            // The parser may set serverMessage on this same record before it is returned.
            bodyParser(body, error)

            return error
        }

        fun fromServerStatus(statusCode: Int): NetworkError =
                NetworkError(isServerError = true, httpStatusCode = statusCode)


        val msParser = { body: String?, error: NetworkError ->
            if (body != null && body.isNotBlank()) {
                try {
                    val response = fromJson(body, ServerErrorResponseMsl::class)
                    error.serverMessage = response?.message
                } catch (e: JsonParseException) {
                    // unparseable error body - ignore
                }
            }
        }

        val cslParser = { body: String?, error: NetworkError ->
            if (body != null && body.isNotBlank()) {
                try {
                    val response = fromJson(body, ServerErrorResponseCsl::class)
                    error.serverMessage = response?.message
                } catch (e: JsonParseException) {
                    // unparseable error body - ignore
                }
            }
        }

        fun fromThrowable(throwable: Throwable,
                          bodyParser: (String?, NetworkError) -> Unit = msParser) : NetworkError {
            val error = NetworkError(exception = throwable)
            if (throwable is HttpException) {
                val response = throwable.response()
                error.isServerError = true
                error.httpStatusCode = response!!.code()

                val body: String? = response.errorBody()?.let {
                    try {
                        // If reading the error body fails, the body is left null, parsing is
                        // skipped and the error is still classified as a server error.
                        it.string()
                    } catch (ioe: IOException) {
                        null
                    }
                }

                bodyParser(body, error)

            } else if (throwable is IOException) {
                error.isNetworkError = true
                // Only an unknown host counts as the internet being down; timeouts and resets stay
                // plain network errors.
                error.isInternetDown = throwable is UnknownHostException
            } else {
                error.isAppError = true
                error.exception = throwable
            }

            return error
        }
    }


}
