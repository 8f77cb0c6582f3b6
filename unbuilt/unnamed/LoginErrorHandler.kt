/*
 * Reacts to a failed login: it clears the logging-in flag, dismisses any progress dialog, logs the
 * error and shows the login error on the screen.
 */
package unnamed

import nz.co.qualatix.usersession.LoginActivity

internal class LoginErrorHandler(private val activity: LoginActivity) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        activity.isLoggingIn = false
        activity.progressDialog?.dismiss()
        Logger4.error("Login", Exception(throwable), "Unknown error logging in")
        activity.showLoginError()
    }
}
