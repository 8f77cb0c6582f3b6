package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent on every request.
 */
class UserAgentInterceptor(private val userAgentSource: RequestHeaders) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgentSource.userAgent).build())
}
