/*
 * Adds app id, app version, device instance id and user agent headers to every outgoing OkHttp
 * request, and sends the request to the network instead of the HTTP cache.
 */
package unnamed

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val userAgentProvider: RequestHeaders,
    private val appVersionProvider: SdkVersion,
    private val deviceInfo: DeviceInfo,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .addHeader("x-sky-app-id", "YOUR_APP_ID")
            .addHeader("x-sky-app-version", appVersionProvider.version)
            .addHeader("x-sky-device-id", deviceInfo.instanceId)
            .addHeader("user-Agent", userAgentProvider.userAgent)
        // FORCE_NETWORK marks the request no-cache, so a stored response is never returned in its
        // place.
        builder.cacheControl(CacheControl.FORCE_NETWORK)
        return chain.proceed(builder.build())
    }
}
