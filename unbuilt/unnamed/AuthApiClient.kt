/*
 * Builds an authentication client around a request factory that uses the account's networking
 * client. Error responses are parsed by a Gson adapter into AuthenticationException, and the
 * account's client info is added to the factory's headers as Auth0-Client.
 */
package unnamed

import com.auth0.android.authentication.AuthenticationException
import com.google.gson.Gson

class AuthApiClient(
    val auth0: Auth0Account
) {
    val gson: Gson
    val factory: RequestFactory<AuthenticationException>

    companion object {}

    init {
        gson = GsonProvider.gson
        factory = RequestFactory(auth0.networkingClient, AuthenticationErrorAdapter(GsonAdapter(ResponseTypeToken(), gson)))
        val clientInfo: String = auth0.clientDetails.clientInfo
        factory.headers.put("Auth0-Client", clientInfo)
    }
}
