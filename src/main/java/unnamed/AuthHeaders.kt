/*
 * Builds OkHttp logging interceptors that write messages to the Android debug log and mask the
 * values of a fixed set of auth header names.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

public open class AuthHeaders(val appContext: Context) {

    companion object {
      val sensitiveHeaderNames = hashSetOf<String>().apply {
        add("X-Sky-Auth")
        add("X-Sky-Api-Key")
        add("Sky-X-Access-Token")
        add("apiKey")
      }

      /** An HTTP logging interceptor at the given level that hides the sensitive headers. */
      @JvmStatic
      fun loggingInterceptor(level: HttpLoggingInterceptor.Level): HttpLoggingInterceptor =
        HttpLoggingInterceptor { message -> Log.d("QualaTix", message) }.apply {
          this.level = level
          // Each name is passed to redactHeader when the interceptor is built, so a header added
          // to the set is hidden in interceptors built afterwards.
          sensitiveHeaderNames.forEach { redactHeader(it) }
        }
    }
}
