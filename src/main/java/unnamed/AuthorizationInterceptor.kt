/*
 * Adds a bearer token to each OkHttp request. intercept blocks its thread with runBlocking until
 * the continuation passed to CredentialsCallback is resumed with a token. It then proceeds with
 * the request, leaving it unchanged when the token is null or empty.
 */
package unnamed

import com.auth0.android.authentication.storage.CredentialsManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.coroutines.suspendCoroutine

class AuthorizationInterceptor(
    val auth0CredentialsManager: CredentialsManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val token = suspendCoroutine<String?> { continuation ->
            auth0CredentialsManager.getCredentials(CredentialsCallback(continuation))
        }
        val request = chain.request()
        val builder = request.newBuilder()
        if (!token.isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer $token")
        }
        chain.proceed(builder.build())
    }
}
