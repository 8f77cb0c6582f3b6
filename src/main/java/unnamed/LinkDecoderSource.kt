/*
 * Links a decoder as an RxJava Completable source: it asks the Auth0 credentials manager for
 * credentials, then calls the register REST service's associate endpoint. The endpoint URL is the
 * config value msl_link_decoder_url with {profileId} replaced by profileId. The HTTP response
 * becomes a RequestOutcome, and AssociateOutcomeMapper turns it into completion or an error. A
 * credential failure and any error from the request chain both reach the emitter's onError.
 */
package unnamed

import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.BaseCallback
import com.auth0.android.result.Credentials
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fetches credentials, then sends the date of birth to the configured URL for profileId, and emits
 * the associate result.
 */
class LinkDecoderSource constructor(
    val registerRepository: RegisterComponents,
    val dateOfBirth: Date,
    val profileId: String,
    val identifier: String
) : CompletableOnSubscribe {

    /**
     * Runs once per subscription, so each subscriber starts its own credential fetch and request.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        registerRepository.auth0CredentialsManager.getCredentials(object : BaseCallback<Credentials, CredentialsManagerException> {
            // No request is sent in this case, and the Completable fails with the credentials
            // exception.
            override fun onFailure(error: CredentialsManagerException) {
                emitter.onError(error)
            }

            // The !! makes a null credentials result throw a NullPointerException here.
            override fun onSuccess(result: Credentials?) {
                // Only the access token is sent.
                val accessToken = result!!.accessToken
                // No separators, four-digit year. For example, 5 March 2001 gives "05032001".
                val formattedDateOfBirth = SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(dateOfBirth)
                // A 2xx response yields the body text as the outcome. A non-2xx response, such as
                // a 404, is wrapped as a NetworkError built from an HttpException, so it reaches
                // the mapper as an error outcome rather than a thrown exception.
                registerRepository.registerRestService
                    .associate(
                        url = registerRepository.configManager.getString("msl_link_decoder_url")
                            .replace("{profileId}", profileId),
                        token = accessToken,
                        dateOfBirth = formattedDateOfBirth,
                        identifierId = identifier
                    )!!
                    .map { response ->
                        if (response.isSuccessful) RequestOutcome(response.body()!!.string())
                        else RequestOutcome<String>(error = NetworkError.fromThrowable(HttpException(response)))
                    }
                    .flatMapCompletable(AssociateOutcomeMapper())
                    .subscribe(emitter::onComplete, emitter::onError)
            }
        })
    }
}
