package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val userAgentProvider: UserAgentProvider,
    private val appVersionProvider: SdkVersion,
    private val deviceInfo: DeviceInfo,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a same-named header already on the request is kept alongside
        // these.
        val builder = chain.request().newBuilder()
            .addHeader("x-sky-app-id", "YOUR_APP_ID")
            .addHeader("x-sky-app-version", appVersionProvider.version)
            .addHeader("x-sky-device-id", deviceInfo.deviceId)
            .addHeader("user-Agent", userAgentProvider.userAgent)
        // Applied after the headers so it acts on the finished builder.
        builder.disableCache()
        return chain.proceed(builder.build())
    }
}
