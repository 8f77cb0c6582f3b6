/*
 * Handles the result of a login request. A failure is logged and published as LoginFailed. On
 * success the credentials are stored first, then FetchingUserInfo is published, and the user info
 * request is handed to UserProfileCallback with the same repo and subject, which continues the
 * login stages.
 */
package unnamed

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.BaseCallback
import com.auth0.android.result.Credentials
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.usersession.UserRepo

internal class UserInfoCallback(
    private val userRepo: UserRepo,
    private val userStateSubject: BehaviorSubject<LoginStage>
) : BaseCallback<Credentials, AuthenticationException> {

    override fun onFailure(exception: AuthenticationException) {
        Logger.logError("Auth0", exception)
        userStateSubject.onNext(LoginStage.LoginFailed)
    }

    override fun onSuccess(credentials: Credentials?) {

        // If credentials is null, this throws before anything is saved or any stage is published.
        userRepo.auth0CredentialsManager.saveCredentials(credentials!!)
        val accessToken = credentials.accessToken

        userStateSubject.onNext(LoginStage.FetchingUserInfo)

        // Fetch user info: GET {domain}/userinfo with the access token as bearer.
        // Throws NullPointerException when the credentials carry no access token.
        userRepo.authentication.userInfo(accessToken!!)
            .start(UserProfileCallback(userRepo, userStateSubject))
    }
}
