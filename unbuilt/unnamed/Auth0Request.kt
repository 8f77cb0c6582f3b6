/*
 * Builds and runs one HTTP request. addHeader and addParameters collect into a RequestBuilder;
 * execute sends it through RequestExecutor and either returns T or throws U; executeAsync runs
 * execute in the background and posts the outcome to the main thread. Shown failures pass through
 * errorAdapter: I/O and body-parsing errors via parseError, and non-2xx responses via parseSuccess
 * or parseStream depending on content type.
 */
package unnamed

import com.auth0.android.Auth0Exception
import java.io.IOException

internal class Auth0Request<T, U : Auth0Exception>(
    method: HttpMethod,
    private val url: String,
    private val client: RequestExecutor,
    private val resultAdapter: ResultAdapter<T>,
    private val errorAdapter: ResponseConverter<U>,
    private val threadSwitcher: TaskRunner
) :
    AuthRequest<T, U> {

    private val request: RequestBuilder

    init {
        this.request = RequestBuilder(method)
    }

    override fun addHeader(name: String, value: String): AuthRequest<T, U> {
        request.headers[name] = value
        return this
    }

    override fun addParameters(parameters: Map<String, String>): AuthRequest<T, U> {
        // Copies the map so the caller's argument stays unchanged when scope is replaced by its
        // normalized form.
        val newParameters = parameters.toMutableMap()
        if (parameters.containsKey("scope")) {
            val scope = ScopeNormalizer.normalizeScope(parameters.getValue("scope"))
            newParameters["scope"] = scope
        }
        request.params.putAll(newParameters)
        return this
    }

    @Throws(Auth0Exception::class)
    override fun execute(): T {
        val response: HttpResponse
        try {
            // An IOException here reaches the caller as the U built by parseError.
            response = client.execute(url, request)
        } catch (e: IOException) {
            throw errorAdapter.parseError(e)
        }

        val reader = CharsetReader(response.body, Charsets.UTF_8)
        val statusCode = response.statusCode
        // Any status from 200 through 299 counts as success; 304 or 404, for example, take the
        // error path below.
        if (statusCode in 200..299) {
            val result: T
            try {
                result = resultAdapter.parse(reader)
            } catch (e: Exception) {
                // A body that cannot be parsed also reaches the caller as U.
                throw errorAdapter.parseError(e)
            } finally {
                reader.close()
            }
            return result
        }

        val contentType = response.headers["Content-Type"]
        val apiError: U
        try {
            // A missing or non-JSON Content-Type makes the body get read whole as text; JSON
            // bodies are streamed to parseStream.
            if (contentType == null || !contentType.contains("application/json")) {
                val body = reader.readText()
                apiError = errorAdapter.parseSuccess(statusCode, body, response.headers)
            } else {
                apiError = errorAdapter.parseStream(statusCode, reader)
            }
        } catch (e: Exception) {
            throw errorAdapter.parseError(e)
        } finally {
            reader.close()
        }
        // The parsed API error is thrown, not returned, so execute never returns normally on a
        // non-2xx status.
        throw apiError
    }

    override fun executeAsync(callback: Auth0Callback<T, U>) {
        threadSwitcher.runInBackground(Runnable {
            try {
                val result = execute()
                threadSwitcher.runOnMainThread(Runnable { callback.onSuccess(result) })
            } catch (e: Auth0Exception) {
                @Suppress("UNCHECKED_CAST")
                val cause = e as U
                threadSwitcher.runOnMainThread(Runnable { callback.onFailure(cause) })
            }
        })
    }
}
