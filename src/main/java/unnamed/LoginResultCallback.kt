package unnamed

import android.app.Dialog
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthCallback
import com.auth0.android.result.Credentials
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.usersession.UserRepo

/**
 * The result of the browser login (code exchanged for credentials by the SDK): on success the
 * credentials go on to [UserInfoCallback]; any failure ends the login.
 */
class LoginResultCallback(
    private val userRepo: UserRepo,
    private val userStateSubject: BehaviorSubject<LoginStage>
) : AuthCallback {

    override fun onFailure(dialog: Dialog) {
        Logger.log(android.util.Log.ERROR, "Login", "Browser login failed")
        userStateSubject.onNext(LoginStage.LoginFailed)
    }

    override fun onFailure(exception: AuthenticationException) {
        Logger.logError("Login", exception)
        userStateSubject.onNext(LoginStage.LoginFailed)
    }

    override fun onSuccess(credentials: Credentials) {
        UserInfoCallback(userRepo, userStateSubject).onSuccess(credentials)
    }
}
