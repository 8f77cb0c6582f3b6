package unnamed

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import nz.co.qualatix.usersession.UserRepo
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class UserInfoCallback(
    private val userRepo: UserRepo,
    private val userStateSubject: BehaviorSubject<LoginStage>
) : Auth0Callback {

    override fun onFailure(exception: Auth0Exception) {
        // Assumes every failure is an AuthenticationException; any other subtype throws
        // ClassCastException here.
        val e = exception as AuthenticationException
        Logger2.logError("Auth0", e)
    }

    override fun onSuccess(credentials: TokenResponse) {

        // Credentials are saved before the profile fetch, so they stay stored even if that fetch
        // fails.
        userRepo.auth0CredentialsManager.manager.saveCredentials(credentials)
        val accessToken = credentials.accessToken

        userStateSubject.onNext(LoginStage.FetchingUserInfo)

        // Fetch user info
        val authClient = userRepo.authentication
        // Appends a userinfo path segment to the account domain; toHttpUrl throws
        // IllegalArgumentException for an invalid URL.
        val url = authClient.account.domainUrl.toHttpUrl()
            .newBuilder()
            .addPathSegment("userinfo")
            .build()
        val adapter = GsonResultAdapter(UserInfo::class.java, authClient.gson)
        val factory = authClient.requestFactory
        val request = factory.createRequest(RequestMethod.Get, url.toString(), adapter, factory.errorAdapter)
        val profileRequest = request as BaseAuthRequest
        // Throws NullPointerException when the credentials carry no access token.
        profileRequest.addHeader("Authorization", "Bearer " + accessToken!!)
        profileRequest.start(UserProfileCallback(userRepo, userStateSubject))
    }
}
