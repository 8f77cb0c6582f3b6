package unnamed

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.storage.CredentialsManagerException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fetches credentials, then sends the date of birth to the configured URL for profileId, and emits
 * the associate result.
 */
class RegisterAccountSingle constructor(
    val registerRepository: RegisterComponents,
    val dateOfBirth: Date,
    val profileId: String,
    val clientId: String
) : sh0<String> {

    override fun a(emitter: qh0<String>) {
        registerRepository.auth0CredentialsManager.a(object : Auth0Callback<CredentialsManagerException> {
            override fun onFailure(error: Auth0Exception) {
                // The cast requires every failure here to be a CredentialsManagerException.
                emitter.b(error as CredentialsManagerException)
            }

            override fun onSuccess(result: Any?) {
                // The result must be a TokenResponse, and only its access token is sent.
                val accessToken = (result as TokenResponse).accessToken
                // No separators, four-digit year. For example, 5 March 2001 gives "05032001".
                val formattedDateOfBirth = SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(dateOfBirth)
                val outcome = registerRepository.registerRestService
                    .associate(
                        url = registerRepository.configManager.getString("msl_link_decoder_url")
                            .replace("{profileId}", profileId),
                        authorization = accessToken,
                        dateOfBirth = formattedDateOfBirth,
                        clientId = clientId
                    )
                    .mapToRequestOutcome<AssociateOutcome, NetworkError>(
                        successBodyParser = AssociateOutcome.successBodyParser,
                        errorBodyParser = NetworkError.errorBodyParser
                    )
                zs0(outcome, AssociateSubscriptionHandler(this))
                    .i(
                        AssociateOutcomeMapper(this),
                        ListenerRunnable(this)
                    )
            }
        })
    }
}
